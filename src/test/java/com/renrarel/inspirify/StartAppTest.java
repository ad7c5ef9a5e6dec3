/*
 * Starts the app the way a launcher does and follows what happens next. The activity that resolves
 * for the package's MAIN and LAUNCHER intent is built, and the intent it starts is read back. With
 * enough free storage, it must hand over to MainActivity and finish itself, the database must be
 * copied, and the feed must show under the expected toolbar and tabs. With too little storage, it
 * must show a dialog naming the memory needed and start nothing. The first test also prints the
 * title, tab labels and first quotes.
 */
package com.renrarel.inspirify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renrarel.inspirify.ui.MainActivity;
import com.renrarel.inspirify.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as a device does it: the launcher activity named in the manifest is started, and its
 * intent followed into MainActivity. Run alone, it prints what the main screen shows.
 */
public class StartAppTest extends AppTest {

    /**
     * The launcher is found through the package manager instead of being named, so the test
     * follows whatever the manifest declares. The class is loaded by name and built with the same
     * intent, so it sees the action and category of a real launch.
     */
    private Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> splash =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(splash, launcher).setup().get();
    }

    @Test
    public void startShowsTheQuoteFeed() throws Exception {
        // Free storage is registered before launch because the launcher activity checks it on
        // start; freeStorage sets 256 blocks per MB, and 256 blocks of 4096 bytes make 1 MB.
        freeStorage(500);
        Activity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_recycler_view);
        // Waiting for bound rows lets the work on the disk thread finish before the copied flag is
        // read.
        waitFor(() -> feed.getChildCount() > 1);
        assertTrue(PreferencesUtils.isDatabaseCopied(app));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TabLayout tabs = main.findViewById(R.id.tabs);
        System.out.println("Toolbar: " + toolbar.getTitle());
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + labels);
        // At most the first three bound rows are printed, so a shorter feed prints fewer.
        for (int i = 0; i < feed.getChildCount() && i < 3; i++) {
            TextView quote = feed.getChildAt(i).findViewById(R.id.quote);
            TextView author = feed.getChildAt(i).findViewById(R.id.author);
            System.out.println("Quote: \"" + quote.getText() + "\" - " + author.getText());
        }

        assertEquals("QuoteFeed\u2122", toolbar.getTitle().toString());
        assertEquals("QuoteFeed\u2122 | Keywords | Authors | Nationalities | Professions | Favorites",
                labels.toString());
        TextView firstQuote = feed.getChildAt(0).findViewById(R.id.quote);
        assertFalse(firstQuote.getText().toString().isEmpty());
    }

    @Test
    public void tooLittleStorageShowsTheMemoryNeeded() throws Exception {
        // 20 MB is below the 31 MB the dialog names. The launcher therefore stops at the dialog,
        // starts no activity and leaves the copied flag unset.
        freeStorage(20);
        Activity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.out_of_memory_description) + " 31MB",
                message.getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferencesUtils.isDatabaseCopied(app));
    }
}
