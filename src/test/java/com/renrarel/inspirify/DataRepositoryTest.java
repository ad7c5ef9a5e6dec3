/*
 * Checks the repository's favorite and feed bookkeeping against the bundled database. Each change
 * runs off the main thread through onDisk and is read back with count queries. Favoriting a quote
 * must add one to the score of each category linked to it, and unfavoriting or resetting must
 * bring the sum back to zero. The feed must leave out quotes marked seen until it is reset.
 */
package com.renrarel.inspirify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.model.QuoteAuthor;

import org.junit.Test;

import java.util.List;

public class DataRepositoryTest extends AppTest {
    private static final String SCORES = "select sum(score) from category";
    private static final String FAVORITES = "select count(*) from favorite";

    @Test
    public void favoritesMoveTheScoresOfTheirCategories() {
        DataRepository repository = app.getRepository();
        // The expected sums come from the link table, not fixed numbers, so the test holds
        // whatever categories the bundled data gives each quote; if quote 1 has three links, the
        // sum after favoriting it is 3.
        int categoriesOfQuote1 = count("select count(*) from quote_category where quoteId = 1");
        int categoriesOfQuote2 = count("select count(*) from quote_category where quoteId = 2");

        onDisk(() -> {
            repository.insertFavorite(new FavoriteEntity(0, 1));
            return null;
        });
        assertEquals(categoriesOfQuote1, count(SCORES));
        assertEquals(1, count("select count(*) from favorite where quoteId = 1"));

        onDisk(() -> {
            repository.deleteFavorite(1);
            return null;
        });
        assertEquals(0, count(SCORES));
        assertEquals(0, count(FAVORITES));

        onDisk(() -> {
            repository.insertFavorite(new FavoriteEntity(0, 1));
            repository.insertFavorite(new FavoriteEntity(0, 2));
            return null;
        });
        // Favoriting two quotes adds both link counts to the sum, so a category shared by quotes 1
        // and 2 counts twice.
        assertEquals(categoriesOfQuote1 + categoriesOfQuote2, count(SCORES));
        onDisk(() -> {
            repository.resetFavoritesAndCategories();
            return null;
        });
        assertEquals(0, count(SCORES));
        assertEquals(0, count(FAVORITES));
    }

    @Test
    public void feedSkipsSeenQuotesUntilTheFeedIsReset() {
        DataRepository repository = app.getRepository();
        seeQuotes(75);
        // With ids 1 to 75 seen, the feed returns the 35 quotes left, each with a higher id; after
        // the reset it returns 40, so the feed's size has a cap and is not set only by what is
        // unseen.
        List<QuoteAuthor> feed = onDisk(repository::loadQuoteFeedSync);
        assertEquals(35, feed.size());
        for (QuoteAuthor quote : feed) {
            assertTrue(quote.getQuoteId() > 75);
        }

        onDisk(() -> {
            repository.resetQuoteFeed();
            return null;
        });
        assertEquals(40, onDisk(repository::loadQuoteFeedSync).size());
    }
}
