/*
 * Tests MainActivity's screens with the bundled data. They cover the quote feed's paging and empty
 * state, the authors tab with its search and opening of an author's quotes, liking and unliking
 * into the favorites tab, and the toolbar's menu actions. Each test starts the activity through
 * start, which stores it in main for the helpers. currentList finds the list of the fragment the
 * pager shows, and openTab selects a tab and waits for that fragment to report its position.
 * Database state is read with count and, where a test needs it, set first with seeQuotes.
 */
package com.renrarel.inspirify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.adapters.SectionsPagerAdapter;
import com.renrarel.inspirify.db.entity.AuthorEntity;
import com.renrarel.inspirify.enums.Generic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainScreenTest extends AppTest {

    private static final String FAVORITES = "select count(*) from favorite";
    private static final String SCORES = "select sum(score) from category";

    private MainActivity main;

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * Returns null while the pager has no current fragment or that fragment has no view yet, so
     * callers can wait on it.
     */
    private RecyclerView currentList() {
        ViewPager pager = main.findViewById(R.id.container);
        MainFragment fragment = ((SectionsPagerAdapter) pager.getAdapter()).getCurrentFragment();
        return fragment == null || fragment.getView() == null ? null
                : fragment.getView().findViewById(R.id.rv_recycler_view);
    }

    private RecyclerView openTab(int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        // A list with rows is not enough, because the previous tab's list may still be current.
        // The fragment's position, one above the tab index, confirms the switch.
        waitFor(() -> currentList() != null && currentList().getChildCount() > 0
                && ((MainFragment) ((SectionsPagerAdapter) ((ViewPager) main.findViewById(R.id.container))
                .getAdapter()).getCurrentFragment()).getCurrentPosition() == position + 1);
        return currentList();
    }

    private Menu menu() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void feedPagesUntilNoQuotesAreLeft() {
        start();
        RecyclerView feed = main.findViewById(R.id.rv_recycler_view);
        waitFor(() -> feed.getChildCount() > 1);
        // The first page has one row more than QUOTES_QUERY_SIZE.
        assertEquals(Generic.QUOTES_QUERY_SIZE + 1, feed.getAdapter().getItemCount());
        TextView author = feed.getChildAt(0).findViewById(R.id.author);
        assertTrue(author.getText().toString().matches("[A-Za-z ]+( \\((\\?-)?\\d{4}(-\\d{4})?\\))?"));
        assertNotNull(feed.getChildAt(0).findViewById(R.id.card_view_constraint).getBackground());

        // The rows that the list is told of: each removal and insertion must fit the rows it has.
        int[] rows = {feed.getAdapter().getItemCount()};
        // The observer keeps its own row count from the change notifications. Each scroll step
        // compares it with the adapter, which catches a removal or insertion reported outside the
        // rows the list has.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                assertTrue(start + count <= rows[0]);
                rows[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                assertTrue(start <= rows[0]);
                rows[0] += count;
            }
        });
        int pages = 1;
        // Scrolls 200 pixels at a time, counting each step that grows the list as a new page. It
        // stops when a toast appears or after 500 steps.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            int before = feed.getAdapter().getItemCount();
            feed.scrollBy(0, 200);
            idle();
            if (feed.getAdapter().getItemCount() > before) {
                pages++;
            }
            assertEquals(feed.getAdapter().getItemCount(), rows[0]);
        }
        assertTrue(pages > 2);
        // Two toasts must have been shown by the end, the latest being no_more_quotes2. Fewer
        // unseen quotes than a page are left, because scrolling marked the others seen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.no_more_quotes2), ShadowToast.getTextOfLatestToast());
        assertTrue(count("select count(*) from quote where isSeen = 0") < Generic.QUOTES_QUERY_SIZE);
    }

    @Test
    public void feedShowsTheLastUnseenQuotes() {
        seeQuotes(80);
        start();
        RecyclerView feed = main.findViewById(R.id.rv_recycler_view);
        waitFor(() -> feed.getChildCount() > 1);
        // With quotes 1 to 80 seen, the 30 left fill the first page, plus the one extra row.
        assertEquals(30 + 1, feed.getAdapter().getItemCount());
    }

    @Test
    public void feedWithNoUnseenQuoteShowsTheEmptyPicture() {
        // Every quote is marked seen, so the feed loads nothing and shows the empty text and
        // picture.
        seeQuotes(count("select count(*) from quote"));
        start();
        TextView text = main.findViewById(R.id.no_quote_text);
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_quotes), text.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_quote_picture).getVisibility());
    }

    @Test
    public void authorsTabListsCountsFiltersAndOpensQuotes() {
        start();
        waitFor(() -> menu().findItem(R.id.action_search) != null);
        // Search is hidden on the feed tab and must show on the authors tab.
        assertFalse(menu().findItem(R.id.action_search).isVisible());

        RecyclerView list = openTab(2);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Authors", toolbar.getTitle().toString());
        assertTrue(menu().findItem(R.id.action_search).isVisible());
        List<AuthorEntity> authors = onDisk(() -> app.getRepository().getAllAuthors());
        assertEquals(authors.size(), list.getAdapter().getItemCount());

        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // setQuery without submitting filters at once. The count must equal the number of authors
        // whose lowercase name contains "ara", and an empty query brings all authors back.
        search.setQuery("ARA", false);
        long matching = authors.stream().filter(a -> a.getAuthor().toLowerCase().contains("ara")).count();
        assertEquals(matching, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(authors.size(), list.getAdapter().getItemCount());

        waitFor(() -> list.getChildCount() > 0);
        View card = list.getChildAt(0);
        String name = ((TextView) card.findViewById(R.id.category_name)).getText().toString();
        // The card's count is the number of quotes QuoteActivity must list for that author, and
        // the first row's author text must begin with the card's name.
        int count = Integer.parseInt(((TextView) card.findViewById(R.id.category_count)).getText().toString());
        card.findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("CATEGORY", 0));

        QuoteActivity quotes = Robolectric.buildActivity(QuoteActivity.class, opened).setup().get();
        RecyclerView quoteList = quotes.findViewById(R.id.rv_recycler_view);
        waitFor(() -> quoteList.getAdapter().getItemCount() == count);
        TextView firstAuthor = quoteList.getChildAt(0).findViewById(R.id.author);
        assertTrue(firstAuthor.getText().toString().startsWith(name));
    }

    @Test
    public void likedQuotesAreFavoritesNewestFirstUntilUnliked() {
        start();
        RecyclerView feed = main.findViewById(R.id.rv_recycler_view);
        waitFor(() -> feed.getChildCount() > 1);
        String first = ((TextView) feed.getChildAt(0).findViewById(R.id.quote)).getText().toString();
        String second = ((TextView) feed.getChildAt(1).findViewById(R.id.quote)).getText().toString();
        // Each like is awaited before the next, which fixes their order. The favorites tab, at
        // position 5, must then list the second quote above the first, newest first.
        feed.getChildAt(0).findViewById(R.id.favorite_button).performClick();
        waitFor(() -> count(FAVORITES) == 1);
        feed.getChildAt(1).findViewById(R.id.favorite_button).performClick();
        waitFor(() -> count(FAVORITES) == 2);
        int scores = count(SCORES);
        assertTrue(scores >= 2);

        RecyclerView list = openTab(5);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(second, ((TextView) list.getChildAt(0).findViewById(R.id.quote)).getText().toString());
        assertEquals(first, ((TextView) list.getChildAt(1).findViewById(R.id.quote)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.favorite_button).isSelected());

        // Unliking in the favorites list removes the row from the adapter at once, before the
        // database delete ends, and the category scores then drop below the earlier sum.
        list.getChildAt(0).findViewById(R.id.favorite_button).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> count(FAVORITES) == 1);
        assertTrue(count(SCORES) < scores);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.favorite_button).performClick();
        waitFor(() -> count(FAVORITES) == 0);
        // The empty text sits next to the list in the same parent and shows once the last favorite
        // is gone.
        View empty = ((View) list.getParent()).findViewById(R.id.no_quote_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void menuActionsOpenTheirLinksAndExit() {
        start();
        waitFor(() -> menu().findItem(R.id.action_rate) != null);

        // Each menu action is performed and the intent it starts is read back. Rate views the
        // market link, share wraps text holding the package name in a chooser, privacy policy
        // views its link, and exit finishes the activity.
        menu().performIdentifierAction(R.id.action_rate, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Generic.APP_MARKET_LINK, rate.getDataString());

        menu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.renrarel.inspirify"));

        menu().performIdentifierAction(R.id.action_privacy_policy, 0);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.privacy_policy_link), privacy.getDataString());

        menu().performIdentifierAction(R.id.action_exit, 0);
        assertTrue(main.isFinishing());
    }
}
