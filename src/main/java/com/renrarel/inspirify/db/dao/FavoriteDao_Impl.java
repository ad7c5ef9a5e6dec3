/*
 * Implements the favorite and score operations by wrapping each public compound method in an outer
 * database transaction, while each single statement opens its own transaction that nests inside
 * it. The statements are built lazily as SharedSQLiteStatement objects set up in the constructor
 * and reused across calls; each use acquires, binds, executes and releases. Because nested
 * transactions join the outer one, an exception in the score update rolls back the favorite insert
 * or delete that came before it.
 */
package com.renrarel.inspirify.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrarel.inspirify.db.entity.FavoriteEntity;

@SuppressWarnings("unchecked")
public final class FavoriteDao_Impl extends FavoriteDao {
    private final RoomDatabase __db;

    /**
     * Writes a FavoriteEntity with INSERT OR REPLACE, so a row conflicting on a unique key is
     * replaced rather than raising an error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFavoriteEntity;

    /**
     * Each SharedSQLiteStatement compiles its query on first use and hands the same compiled
     * statement to later callers while no one else holds it.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetFavorites;

    private final SharedSQLiteStatement __preparedStmtOfResetQuotes;

    private final SharedSQLiteStatement __preparedStmtOfAddCategoryScore;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteTransaction;

    private final SharedSQLiteStatement __preparedStmtOfRemoveCategoryScore;

    private final SharedSQLiteStatement __preparedStmtOfResetCategories;

    public FavoriteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a favoriteId of 0 as NULL, letting SQLite assign the key if
                // favoriteId is an integer primary key; a nonzero id such as 7 is written as
                // given.
                return "INSERT OR REPLACE INTO `favorite`(`favoriteId`,`quoteId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
                // Bind positions follow the column list in the query: favoriteId first, quoteId
                // second.
                stmt.bindLong(1, value.getFavoriteId());
                stmt.bindLong(2, value.getQuoteId());
            }
        };
        this.__preparedStmtOfResetFavorites = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM favorite";
                return _query;
            }
        };
        this.__preparedStmtOfResetCategories = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE category SET score = 0";
                return _query;
            }
        };
        this.__preparedStmtOfResetQuotes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE quote SET isSeen = 0";
                return _query;
            }
        };
        this.__preparedStmtOfAddCategoryScore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE category SET score = score + 1 WHERE categoryId in (select categoryId from quote_category where quoteId = ?);";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFavoriteTransaction = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from favorite WHERE favorite.quoteId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveCategoryScore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE category SET score = score - 1 WHERE categoryId in (select categoryId from quote_category where quoteId = ?);";
                return _query;
            }
        };
    }

    @Override
    public void resetFavoritesAndCategories() {
        // Opening the outer transaction first makes each step's own begin and end nest inside it.
        __db.beginTransaction();
        try {
            super.resetFavoritesAndCategories();
            // Reached only if both steps returned; an exception skips it and endTransaction rolls
            // back both.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertFavorite(final FavoriteEntity favorite) {
        __db.beginTransaction();
        try {
            // Insert, then score update, both inside this transaction; a failing score update also
            // undoes the insert.
            super.insertFavorite(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFavorite(final int quoteId) {
        __db.beginTransaction();
        try {
            // Delete, then score decrement, committed together or not at all.
            super.deleteFavorite(quoteId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void insertFavoriteTransaction(final FavoriteEntity favoriteEntity) {
        // Guards against running this blocking write from a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When called through insertFavorite, this begin and end only nest, so the real commit
            // happens at the outer endTransaction.
            __insertionAdapterOfFavoriteEntity.insert(favoriteEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void resetFavorites() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released in finally after it ends, so the
        // shared statement is freed even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetFavorites.acquire();
        __db.beginTransaction();
        try {
            // The affected row count is ignored; clearing an empty table still succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetFavorites.release(_stmt);
        }
    }

    @Override
    public void resetQuotes() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetQuotes.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetQuotes.release(_stmt);
        }
    }

    @Override
    void addCategoryScore(final int quoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfAddCategoryScore.acquire();
        int _argIndex = 1;
        // The bound quoteId feeds the subquery, so each category linked to that quote through
        // quote_category gets 1 added; a quote with no links changes nothing.
        _stmt.bindLong(_argIndex, quoteId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfAddCategoryScore.release(_stmt);
        }
    }

    @Override
    void deleteFavoriteTransaction(final int quoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteTransaction.acquire();
        int _argIndex = 1;
        // Matches on quoteId, so every favorite row for that quote is deleted.
        _stmt.bindLong(_argIndex, quoteId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFavoriteTransaction.release(_stmt);
        }
    }

    @Override
    void removeCategoryScore(final int quoteId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCategoryScore.acquire();
        int _argIndex = 1;
        // Same subquery as addCategoryScore, subtracting 1 from each linked category's score.
        _stmt.bindLong(_argIndex, quoteId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveCategoryScore.release(_stmt);
        }
    }

    @Override
    void resetCategories() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetCategories.acquire();
        __db.beginTransaction();
        try {
            // One statement sets every category score to 0.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetCategories.release(_stmt);
        }
    }
}
