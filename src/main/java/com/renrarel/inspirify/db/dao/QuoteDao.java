/*
 * Declares Room data access for quotes: a bulk insert that replaces rows sharing a key, and a
 * create that inserts one quote and links it to a category. It also marks a quote as seen and
 * reads all quotes or one author's quotes, either as refreshing LiveData or as a blocking list.
 */
package com.renrarel.inspirify.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.renrarel.inspirify.db.entity.QuoteCategoryEntity;
import com.renrarel.inspirify.db.entity.QuoteEntity;

import java.util.List;

@Dao
public abstract class QuoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<QuoteEntity> quoteEntities);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract void insertQuoteCategory(QuoteCategoryEntity quoteCategoryEntity);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    abstract long insertQuote(QuoteEntity quoteEntity);

    @Transaction
    public void createQuote(QuoteEntity quoteEntity, int categoryId) {
        // The quote goes in first because the link row needs its generated id, which is cast to
        // int here.
        long id = insertQuote(quoteEntity);
        QuoteCategoryEntity quoteCategoryEntity = new QuoteCategoryEntity();
        quoteCategoryEntity.setCategoryId(categoryId);
        quoteCategoryEntity.setQuoteId((int) id);
        insertQuoteCategory(quoteCategoryEntity);
    }

    @Query("UPDATE quote SET isSeen = 1 WHERE quoteId = :id")
    public abstract void setIsSeen(int id);

    @Query("SELECT * FROM quote")
    public abstract LiveData<List<QuoteEntity>> loadQuotes();

    @Query("SELECT * FROM quote")
    public abstract List<QuoteEntity> loadQuotesSync();

    @Query("SELECT * FROM quote where authorId = :authorId")
    public abstract LiveData<List<QuoteEntity>> loadQuotesByAuthorId(int authorId);

    @Query("SELECT * FROM quote where authorId = :authorId")
    public abstract List<QuoteEntity> loadQuotesByAuthorIdSync(int authorId);
}
