/*
 * Keeps one process-wide Room database whose file is a bundled copy rather than one built from
 * scratch. getInstance makes the copy once, tracked by a preference flag. It then opens the copied
 * file by its full path and posts a created signal for observers. The abstract DAO getters are the
 * entry points for queries.
 */
package com.renrarel.inspirify.db;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.renrarel.inspirify.db.dao.AuthorDao;
import com.renrarel.inspirify.db.dao.AuthorQuoteDao;
import com.renrarel.inspirify.db.dao.CategoryCountsDao;
import com.renrarel.inspirify.db.dao.CategoryDao;
import com.renrarel.inspirify.db.dao.FavoriteDao;
import com.renrarel.inspirify.db.dao.NationalityDao;
import com.renrarel.inspirify.db.dao.ProfessionDao;
import com.renrarel.inspirify.db.dao.QuoteDao;
import com.renrarel.inspirify.db.entity.AuthorEntity;
import com.renrarel.inspirify.db.entity.CategoryEntity;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.db.entity.NationalityEntity;
import com.renrarel.inspirify.db.entity.ProfessionEntity;
import com.renrarel.inspirify.db.entity.QuoteCategoryEntity;
import com.renrarel.inspirify.db.entity.QuoteEntity;
import com.renrarel.inspirify.utils.FileUtils;
import com.renrarel.inspirify.utils.PreferencesUtils;

import java.io.File;

/**
 * The quote database. It ships as the asset DATABASE_NAME, which is copied once into the data dir
 * (where FileUtils.copyAsset writes files) and opened there.
 */
@Database(entities = {QuoteEntity.class, AuthorEntity.class, CategoryEntity.class,
        QuoteCategoryEntity.class, NationalityEntity.class, ProfessionEntity.class,
        FavoriteEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Used as both the asset name and the file name in the data dir, so the two always match.
    public static final String DATABASE_NAME = "inspirify.db";

    // Set once under the class lock; later calls return it without locking.
    private static AppDatabase sInstance;

    // Holds no value until getInstance posts true. Observers then learn that the database can be
    // queried.
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    public abstract AuthorDao authorDao();

    public abstract AuthorQuoteDao authorQuoteDao();

    public abstract CategoryCountsDao categoryCountsDao();

    public abstract CategoryDao categoryDao();

    public abstract FavoriteDao favoriteDao();

    public abstract NationalityDao nationalityDao();

    public abstract ProfessionDao professionDao();

    public abstract QuoteDao quoteDao();

    /**
     * The first call copies the bundled database, unless that copy is recorded already, before
     * Room opens the file.
     */
    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // Using the application context keeps the single instance from holding a
                    // short-lived context such as an activity.
                    Context appContext = context.getApplicationContext();
                    if (!PreferencesUtils.isDatabaseCopied(appContext)) {
                        FileUtils.copyAsset(appContext, DATABASE_NAME);
                        // The flag is saved only after copyAsset returns, so if the process stops
                        // mid-copy, the next start copies again.
                        PreferencesUtils.setDatabaseCopied(appContext, true);
                    }
                    // An absolute path makes Room open the copied file itself, instead of a file
                    // of that name in its default databases folder.
                    String path = new File(appContext.getApplicationInfo().dataDir, DATABASE_NAME).getPath();
                    sInstance = Room.databaseBuilder(appContext, AppDatabase.class, path).build();
                    // Posted before any query can run, so it reaches the main thread ahead of
                    // the first count list.
                    sInstance.mIsDatabaseCreated.postValue(true);
                }
            }
        }
        return sInstance;
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }
}
