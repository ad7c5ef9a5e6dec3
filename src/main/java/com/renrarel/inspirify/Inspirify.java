package com.renrarel.inspirify;

import android.app.Application;

import com.renrarel.inspirify.db.AppDatabase;

/**
 * The application: hands out the shared executors and the repository over the quote database.
 */
public class Inspirify extends Application {
    private AppExecutors mAppExecutors;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppExecutors = new AppExecutors();
    }

    public AppExecutors getAppExecutors() {
        return mAppExecutors;
    }

    /**
     * The first call copies the bundled database and opens it; see AppDatabase.getInstance.
     */
    public DataRepository getRepository() {
        return DataRepository.getInstance(AppDatabase.getInstance(this));
    }
}
