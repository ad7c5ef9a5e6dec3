/*
 * Tests CategoryAdapter without a screen, built with an empty list and a bare ProgressBar. It is
 * then given Category objects made by the local helper, with only their names set. One test pins
 * the letter each position gives the scroll bar; the other pins the search filter and its reset.
 */
package com.renrarel.inspirify.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.model.Category;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapterTest extends AppTest {

    private static List<Category> categories(String... names) {
        List<Category> list = new ArrayList<>();
        for (String name : names) {
            Category category = new Category();
            category.setCategoryName(name);
            list.add(category);
        }
        return list;
    }

    @Test
    public void lettersNameTheScrollBarPositions() {
        // With no categories at all, position 0 still gives a blank letter instead of failing.
        CategoryAdapter adapter = new CategoryAdapter(app, new ArrayList<>(), 2, new ProgressBar(app));
        assertEquals(Character.valueOf(' '), adapter.getCharacterForElement(0));

        // The names are chosen to hit each case as asserted below: an empty first name gives 'O',
        // a leading digit gives '#', a lowercase letter keeps its case, and the empty name at the
        // end gives a blank.
        adapter.setCategories(categories("", "3 Wishes", "art", ""));
        assertEquals(Character.valueOf('O'), adapter.getCharacterForElement(0));
        assertEquals(Character.valueOf('#'), adapter.getCharacterForElement(1));
        assertEquals(Character.valueOf('a'), adapter.getCharacterForElement(2));
        assertEquals(Character.valueOf(' '), adapter.getCharacterForElement(3));
    }

    @Test
    public void filterMatchesAnywhereIgnoringCaseAndEmptyRestores() {
        CategoryAdapter adapter = new CategoryAdapter(app, new ArrayList<>(), 3, new ProgressBar(app));
        adapter.setCategories(categories("Courage", "Hope", "Kindness", "Work"));

        // "NE" matches only Kindness, in the middle of the word and in another case, so one row is
        // left and its letter is K.
        adapter.filter("NE");
        assertEquals(1, adapter.getItemCount());
        assertEquals(Character.valueOf('K'), adapter.getCharacterForElement(0));

        adapter.filter("xyz");
        assertEquals(0, adapter.getItemCount());
        // An empty filter brings back all four categories, not only the last matches.
        adapter.filter("");
        assertEquals(4, adapter.getItemCount());
    }
}
