/*
 * Declares read-only queries that return quotes as QuoteAuthor, chosen at random or filtered by
 * author, category, nationality, profession or favorite rows. Every query carries @Transaction, so
 * Room reads any related rows QuoteAuthor pulls in within the same transaction as the quote rows.
 * Methods returning LiveData re-emit when the tables they read change; the rest are one-shot
 * blocking reads.
 */
package com.renrarel.inspirify.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.renrarel.inspirify.model.QuoteAuthor;

import java.util.List;

@Dao
public interface AuthorQuoteDao {

    @Transaction
    @Query("select * from quote order by random() limit 1")
    QuoteAuthor loadRandomQuote();

    /**
     * Picks one random quote whose isSeen is 0; yields null once every quote is seen or the table
     * is empty.
     */
    @Transaction
    @Query("select * from quote WHERE isSeen = 0 order by random() limit 1")
    QuoteAuthor loadRandomNonFavorite();

    /**
     * The inner join keeps only unseen quotes that have a favorite row; a quote with two favorite
     * rows appears twice in the pool.
     */
    @Transaction
    @Query("select q.* from quote q " +
            "inner join favorite f on q.quoteId = f.quoteId " +
            "WHERE isSeen = 0 " + "order by random() limit 1"
    )
    QuoteAuthor loadRandomFavorite();

    /**
     * Returns at most count distinct quotes; asking for 5 from a table of 3 gives all 3 in random
     * order.
     */
    @Transaction
    @Query("select * from quote order by random() limit :count")
    List<QuoteAuthor> loadRandomQuotes(int count);

    @Transaction
    @Query("select * from quote")
    LiveData<List<QuoteAuthor>> loadQuoteFeed();

    @Transaction
    @Query("select * from quote")
    List<QuoteAuthor> loadQuoteFeedSync();

    /**
     * All quotes by the author of the given quote, that quote included.
     */
    @Transaction
    @Query("select * from quote q " +
            "where q.authorId = (select authorId from quote where quoteId = :quoteId)"
    )
    LiveData<List<QuoteAuthor>> loadQuotesByAuthorFromQuoteId(int quoteId);

    @Transaction
    @Query("select * from quote q " +
            "where q.authorId = :authorId "
    )
    LiveData<List<QuoteAuthor>> loadQuotesByAuthor(int authorId);

    @Transaction
    @Query("select * from quote q " +
            "inner join quote_category qc on q.quoteId = qc.quoteId ANd qc.categoryId = :categoryId " + "inner join category on category.categoryId = qc.categoryId " +
            "Order by category.score " +
            "limit 100"
    )
    LiveData<List<QuoteAuthor>> loadQuotesByKeyword(int categoryId);

    /**
     * Nationality is reached through the quote's author, so only quotes whose author has that
     * nationalityId match.
     */
    @Transaction
    @Query("select q.* from quote q INNER JOIN author ON q.authorId = author.authorId INNER JOIN nationality on author.nationalityId = nationality.nationalityId where nationality.nationalityId = :nationalityId")
    LiveData<List<QuoteAuthor>> loadQuotesByNationality(int nationalityId);

    @Transaction
    @Query("select q.* from quote q INNER JOIN author ON q.authorId = author.authorId INNER JOIN profession on author.professionId = profession.professionId where profession.professionId = :professionId")
    LiveData<List<QuoteAuthor>> loadQuotesByProfession(int professionId);

    @Transaction
    @Query("select q.* from quote q INNER JOIN favorite ON q.quoteId = favorite.quoteId")
    LiveData<List<QuoteAuthor>> loadFavoriteQuotes();
}
