package com.renrarel.inspirify;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors of the app. Database and file work goes to diskIO, one task at a time, off the
 * main thread.
 */
public class AppExecutors {
    private final Executor mDiskIO = Executors.newSingleThreadExecutor();

    public Executor diskIO() {
        return mDiskIO;
    }
}
