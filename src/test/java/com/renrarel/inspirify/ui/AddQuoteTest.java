/*
 * Fills in the add-quote form as a user does, opened from MainActivity's add menu item, then
 * checks the saved quote in the database and in QuoteActivity lists. The form's views are reached
 * by position: step bodies are the stepper's odd children, and each body holds the input, its
 * error text and its next button. The tests cover the full save, the five-character minimum, the
 * need to pick author and keyword from suggestions, and the author adapter's filter and picked id.
 */
package com.renrarel.inspirify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.adapters.ArrayAdapters.AuthorArrayAdapter;
import com.renrarel.inspirify.db.entity.AuthorEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

public class AddQuoteTest extends AppTest {
    /**
     * Counts the quote links of one category; it is read before and after the save to find exactly
     * one new link.
     */
    private static final String KEYWORD_LINKS = "select count(*) from quote_category where categoryId = ?";
    private static final String QUOTE = "Plant the tree whose shade you will not sit in.";

    private AddQuoteActivity form;

    /** The form opened from MainActivity's "add" menu item. */
    private ViewGroup openForm() {
        Intent intent = pickFromMainMenu(R.id.action_add_quote);
        form = Robolectric.buildActivity(AddQuoteActivity.class, intent).setup().get();
        ViewGroup stepper = form.findViewById(R.id.stepper_form);
        // The stepper becomes visible once its data has loaded, and the loading bar must be gone
        // by then.
        waitFor(() -> stepper.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.loading_bar).getVisibility());
        return stepper;
    }

    /** A step's body: its content view, its error text and its next button. */
    private static ViewGroup step(ViewGroup stepper, int index) {
        // Step bodies sit at odd indexes: step 0 is child 1, step 1 child 3 and step 2 child 5.
        return (ViewGroup) stepper.getChildAt(2 * index + 1);
    }

    private static Button next(ViewGroup step) {
        return (Button) step.getChildAt(2);
    }

    /** Types into the dropdown and picks the suggestion at position, as a user does. */
    private static void pick(ViewGroup step, String typed, int position) {
        AutoCompleteTextView view = (AutoCompleteTextView) step.getChildAt(0);
        // Focus and text start the adapter's filter. waitFor lets the suggestions fill past
        // position, and only then can the dropdown be shown and the row clicked.
        view.requestFocus();
        view.setText(typed);
        waitFor(() -> view.getAdapter().getCount() > position);
        view.showDropDown();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
    }

    @Test
    public void savedQuoteShowsInItsAuthorsAndKeywordsLists() {
        ViewGroup stepper = openForm();
        ((EditText) step(stepper, 0).getChildAt(0)).setText(QUOTE);
        next(step(stepper, 0)).performClick();

        ViewGroup author = step(stepper, 1);
        // The author is picked twice, first row then second, so the id read next belongs to the
        // later pick.
        pick(author, "a", 0);
        pick(author, "a", 1);
        AutoCompleteTextView authorView = (AutoCompleteTextView) author.getChildAt(0);
        int authorId = ((AuthorArrayAdapter) authorView.getAdapter()).getSelectedItemId();
        next(author).performClick();
        pick(step(stepper, 2), "o", 0);
        next(step(stepper, 2)).performClick();
        // The keyword is read back from the field after the pick, and its text is used to find its
        // category id.
        String keyword = ((AutoCompleteTextView) step(stepper, 2).getChildAt(0)).getText().toString();
        int keywordId = count("select categoryId from category where category = ?", keyword);
        int keywordCount = count(KEYWORD_LINKS, keywordId);

        // The stepper's last child confirms the form. The form finishes at once while the insert
        // goes on off the main thread.
        stepper.getChildAt(stepper.getChildCount() - 1).performClick();
        assertTrue(form.isFinishing());
        // The bundled 110 quotes plus this one make 111, and the new quote's author must be the
        // one picked.
        waitFor(() -> count("select count(*) from quote") == 111);
        assertEquals(authorId, count("select authorId from quote where quoteId = 111"));
        assertEquals(keywordCount + 1, count(KEYWORD_LINKS, keywordId));

        // Section numbers are tab positions plus one: 2 for keywords and 3 for authors.
        assertTrue(listShows(3, authorId));
        assertTrue(listShows(2, keywordId));
    }

    private boolean listShows(int section, int id) {
        Intent intent = new Intent(app, QuoteActivity.class).putExtra("CATEGORY", section).putExtra("ID", id);
        QuoteActivity quotes = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
        RecyclerView list = quotes.findViewById(R.id.rv_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and laid out before it is read, because the list only has
            // views for rows near the visible area.
            list.scrollToPosition(i);
            idle();
            View item = list.getLayoutManager().findViewByPosition(i);
            if (QUOTE.equals(((TextView) item.findViewById(R.id.quote)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void quoteNeedsFiveCharacters() {
        ViewGroup quote = step(openForm(), 0);
        ((EditText) quote.getChildAt(0)).setText("Hope");
        // Four characters keep next disabled and show the minimum message; a fifth character
        // enables it.
        assertFalse(next(quote).isEnabled());
        assertEquals("5 characters minimum", ((TextView) quote.getChildAt(1)).getText().toString());
        ((EditText) quote.getChildAt(0)).setText("Hope!");
        assertTrue(next(quote).isEnabled());
    }

    @Test
    public void authorAndKeywordStepsNeedAPickNotTyping() {
        ViewGroup stepper = openForm();
        for (int index = 1; index <= 2; index++) {
            ViewGroup step = step(stepper, index);
            pick(step, "e", 0);
            assertTrue(next(step).isEnabled());
            ((AutoCompleteTextView) step.getChildAt(0)).append("x");
            assertFalse(next(step).isEnabled());
        }
    }

    @Test
    public void authorDropdownFiltersNamesAndKnowsThePickedId() {
        List<AuthorEntity> authors = onDisk(() -> app.getRepository().getAllAuthors());
        AuthorArrayAdapter adapter = new AuthorArrayAdapter(app, authors);
        adapter.getFilter().filter("RA");
        // Filtering runs asynchronously, so the count is awaited. It must equal the number of
        // authors whose lowercase name contains "ra", so case and position in the name do not
        // matter.
        waitFor(() -> adapter.getCount() > 0);
        long matching = authors.stream().filter(a -> a.getAuthor().toLowerCase().contains("ra")).count();
        assertEquals(matching, adapter.getCount());
        // No author is picked yet, so the selected id is 0.
        assertEquals(0, adapter.getSelectedItemId());

        AuthorEntity picked = adapter.getItem(adapter.getCount() - 1);
        // Turning a result into its name, as the dropdown does on a pick, also records that
        // author's id as selected.
        assertEquals(picked.getAuthor(), adapter.getFilter().convertResultToString(picked).toString());
        assertEquals(picked.getAuthorId(), adapter.getSelectedItemId());
    }
}
