/*
 * Keeps favorites and per-category scores in step: adding a favorite raises the score of every
 * category linked to that quote, deleting one lowers it, and reset clears both. Each public method
 * pairs a row change with a score update, run in that order.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.renrarel.inspirify.db.entity.FavoriteEntity;

@Dao
public abstract class FavoriteDao {

    // region Public CRUD Methods

    public void resetFavoritesAndCategories() {
        resetFavorites();
        resetCategories();
    }

    public void insertFavorite(FavoriteEntity favorite) {
        insertFavoriteTransaction(favorite);
        // A quote linked to categories 2 and 5 adds 1 to each of those two scores.
        addCategoryScore(favorite.getQuoteId());
    }

    public void deleteFavorite(int quoteId) {
        deleteFavoriteTransaction(quoteId);
        removeCategoryScore(quoteId);
    }

    // endregion

    // region Raw SQL Queries

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertFavoriteTransaction(final FavoriteEntity favoriteEntity);

    @Query("DELETE from favorite WHERE favorite.quoteId = :quoteId")
    abstract void deleteFavoriteTransaction(int quoteId);

    @Query("DELETE FROM favorite")
    abstract void resetFavorites();

    @Query("UPDATE category SET score = 0")
    abstract void resetCategories();

    /**
     * Marks every quote unseen; resetFavoritesAndCategories does not call it.
     */
    @Query("UPDATE quote SET isSeen = 0")
    public abstract void resetQuotes();

    @Query("UPDATE category SET score = score + 1 WHERE categoryId in (select categoryId from quote_category where quoteId = :quoteId);")
    abstract void addCategoryScore(int quoteId);

    @Query("UPDATE category SET score = score - 1 WHERE categoryId in (select categoryId from quote_category where quoteId = :quoteId);")
    abstract void removeCategoryScore(int quoteId);

    // endregion
}
