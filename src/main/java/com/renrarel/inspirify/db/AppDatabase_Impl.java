/*
 * Gives AppDatabase its concrete form: an open helper whose delegate creates, drops and validates
 * the seven tables, an invalidation tracker over the same tables, and one DAO object per getter.
 * When the file opens, onOpen records the database and starts table tracking, which LiveData
 * queries rely on to refresh. TABLES is the one list that validation, dropping, clearing and
 * tracking all walk, so a new table must be added there and in CREATE_STATEMENTS, as well as to
 * the @Database entities.
 */
package com.renrarel.inspirify.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renrarel.inspirify.db.dao.AuthorDao;
import com.renrarel.inspirify.db.dao.AuthorDao_Impl;
import com.renrarel.inspirify.db.dao.AuthorQuoteDao;
import com.renrarel.inspirify.db.dao.AuthorQuoteDao_Impl;
import com.renrarel.inspirify.db.dao.CategoryCountsDao;
import com.renrarel.inspirify.db.dao.CategoryCountsDao_Impl;
import com.renrarel.inspirify.db.dao.CategoryDao;
import com.renrarel.inspirify.db.dao.CategoryDao_Impl;
import com.renrarel.inspirify.db.dao.FavoriteDao;
import com.renrarel.inspirify.db.dao.FavoriteDao_Impl;
import com.renrarel.inspirify.db.dao.NationalityDao;
import com.renrarel.inspirify.db.dao.NationalityDao_Impl;
import com.renrarel.inspirify.db.dao.ProfessionDao;
import com.renrarel.inspirify.db.dao.ProfessionDao_Impl;
import com.renrarel.inspirify.db.dao.QuoteDao;
import com.renrarel.inspirify.db.dao.QuoteDao_Impl;

import java.util.HashMap;

/**
 * Room loads this class by name for AppDatabase. Written by hand, as Room's annotation processor
 * would write it: it creates the tables of an empty database, validates a copied one and hands
 * out the DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed to RoomOpenHelper together with the delegate; nothing else in this class reads it.
     */
    private static final String IDENTITY_HASH = "b3d0c6e1f2a44f0c9e7d8a5b6c4e2f10";

    private static final String[] TABLES = {"quote", "author", "category", "quote_category",
            "nationality", "profession", "favorite"};

    /**
     * Every statement uses IF NOT EXISTS, so running them on a file that already holds the tables
     * keeps those tables and their rows. The index comes last because it needs the favorite table
     * to exist.
     */
    private static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `nationality` (`nationalityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nationality` TEXT)",
            "CREATE TABLE IF NOT EXISTS `profession` (`professionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profession` TEXT)",
            "CREATE TABLE IF NOT EXISTS `author` (`authorId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nationalityId` INTEGER NOT NULL, `professionId` INTEGER NOT NULL, `author` TEXT, `birth` TEXT, `death` TEXT, `lastName` TEXT)",
            "CREATE TABLE IF NOT EXISTS `category` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `score` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `quote` (`quoteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `authorId` INTEGER NOT NULL, `quote` TEXT, `isSeen` INTEGER NOT NULL, `score` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `quote_category` (`quoteId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`quoteId`, `categoryId`))",
            "CREATE TABLE IF NOT EXISTS `favorite` (`favoriteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quoteId` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_favorite_quoteId` ON `favorite` (`quoteId`)"
    };

    /**
     * One DAO object of each type, made with the database and returned by every later call to its
     * getter.
     */
    private final AuthorDao mAuthorDao = new AuthorDao_Impl(this);
    private final AuthorQuoteDao mAuthorQuoteDao = new AuthorQuoteDao_Impl(this);
    private final CategoryCountsDao mCategoryCountsDao = new CategoryCountsDao_Impl(this);
    private final CategoryDao mCategoryDao = new CategoryDao_Impl(this);
    private final FavoriteDao mFavoriteDao = new FavoriteDao_Impl(this);
    private final NationalityDao mNationalityDao = new NationalityDao_Impl(this);
    private final ProfessionDao mProfessionDao = new ProfessionDao_Impl(this);
    private final QuoteDao mQuoteDao = new QuoteDao_Impl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the version in the @Database annotation.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                for (String statement : CREATE_STATEMENTS) {
                    db.execSQL(statement);
                }
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the seven listed tables; any other table in the file is left alone.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Records the opened database in the base class and starts the invalidation
                // tracker on it. Without this, LiveData queries would not run again after writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            /**
             * A copied database has no identity yet; it is used when every table is there.
             */
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // Only existence is checked. A table with any columns passes whatever their
                    // names or types, while a missing table reads as having no columns.
                    if (TableInfo.read(db, table).columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, "Missing table " + table);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // The configured name is the full path built in AppDatabase, and the RoomOpenHelper
        // callback receives the create and open events for that file.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty; a write to any listed table
        // notifies the observers of that table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The builder in AppDatabase does not allow main-thread queries, so this throws when
        // called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // One transaction makes the deletes all-or-nothing. DELETE keeps the tables and the index,
        // unlike dropAllTables.
        beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AuthorDao authorDao() {
        return mAuthorDao;
    }

    @Override
    public AuthorQuoteDao authorQuoteDao() {
        return mAuthorQuoteDao;
    }

    @Override
    public CategoryCountsDao categoryCountsDao() {
        return mCategoryCountsDao;
    }

    @Override
    public CategoryDao categoryDao() {
        return mCategoryDao;
    }

    @Override
    public FavoriteDao favoriteDao() {
        return mFavoriteDao;
    }

    @Override
    public NationalityDao nationalityDao() {
        return mNationalityDao;
    }

    @Override
    public ProfessionDao professionDao() {
        return mProfessionDao;
    }

    @Override
    public QuoteDao quoteDao() {
        return mQuoteDao;
    }
}
