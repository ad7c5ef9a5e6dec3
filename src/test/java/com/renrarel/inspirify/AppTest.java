package com.renrarel.inspirify;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrarel.inspirify.db.AppDatabase;
import com.renrarel.inspirify.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: each test starts on a fresh app with the bundled database, as after install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Inspirify app;

    @Before
    public void freshApp() {
        AppDatabase previous = ReflectionHelpers.getStaticField(AppDatabase.class, "sInstance");
        if (previous != null) {
            previous.close();
        }
        ReflectionHelpers.setStaticField(AppDatabase.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DataRepository.class, "sInstance", null);
        app = (Inspirify) RuntimeEnvironment.getApplication();
        // The user has allowed notifications, so MainActivity does not ask.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Lets the app's disk work end inside the test that started it. */
    @After
    public void settle() {
        drainDisk();
    }

    /** The device's free internal storage, in MB. */
    protected static void freeStorage(long megabytes) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (megabytes * 256),
                (int) (megabytes * 256), (int) (megabytes * 256));
    }

    /**
     * Runs the main looper (timers included) and lets the disk and Room threads work until the
     * condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Condition not reached");
        }
    }

    /** Runs what the main looper has queued now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers what the main looper has queued, then waits for the app's disk work to end. */
    protected void drainDisk() {
        idle();
        CountDownLatch done = new CountDownLatch(1);
        app.getAppExecutors().diskIO().execute(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Starts MainActivity, picks its toolbar menu item and returns the intent that started. */
    protected static Intent pickFromMainMenu(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(itemId) != null);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The text of the Snackbar that the activity shows, once it shows one. */
    protected static String snackbarText(Activity activity) {
        waitFor(() -> activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** The activity shows no Snackbar. */
    protected static void assertNoSnackbar(Activity activity) {
        assertNull(activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text));
    }

    /** The user has scrolled past the quotes with ids 1 to upToId, so they are marked seen. */
    protected void seeQuotes(int upToId) {
        onDisk(() -> {
            for (int id = 1; id <= upToId; id++) {
                app.getRepository().setQuoteSeen(id);
            }
            return null;
        });
    }

    /** Runs database work off the main thread, as the app does, and returns its result. */
    protected static <T> T onDisk(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first number a query of the app's database gives, read as the app reads it. */
    protected int count(String sql, Object... args) {
        return onDisk(() -> {
            try (Cursor cursor = AppDatabase.getInstance(app).query(sql, args)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }
}
