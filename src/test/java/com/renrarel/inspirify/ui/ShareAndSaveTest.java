/*
 * Tests sharing a quote from the main list and saving its picture from QuoteActivity. Share tests
 * click a row's share button, choose a dialog button and inspect the chooser intent Robolectric
 * recorded as started. Save tests cover the MediaStore path at the run's own SDK level. They also
 * cover the API 28 path, which asks for write-storage permission with request code 12345; the
 * answer is delivered to the activity by hand. Several tests force Build.VERSION.SDK_INT by
 * reflection, and restoreSdk puts the captured value back after each test.
 */
package com.renrarel.inspirify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.utils.ShareUtils;
import com.renrarel.inspirify.utils.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShareAndSaveTest extends AppTest {
    /**
     * Captured when the class loads, before any test changes the field.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    private View firstQuote(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        // The list fills after setup, so this waits until the first row has a bound quote view
        // rather than taking an empty child.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.quote) != null);
        return list.getChildAt(0);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private AlertDialog openShareDialog(View item) {
        item.findViewById(R.id.share_quote).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        // Checking the title makes sure the latest dialog is the share dialog and not some other
        // one.
        assertEquals(app.getString(R.string.share_quote_message_title), title.getText().toString());
        return dialog;
    }

    private QuoteActivity authorQuotes() {
        // Every test that uses QuoteActivity passes the same extras, so each save starts from the
        // same list.
        Intent intent = new Intent(app, QuoteActivity.class).putExtra("CATEGORY", 3).putExtra("ID", 1);
        return Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
    }

    @Test
    public void shareAsTextSendsQuoteAndAuthor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View item = firstQuote(main);
        // The negative button shares as text.
        openShareDialog(item).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // The started activity is a chooser with the real send intent in EXTRA_INTENT. Its text
        // must equal getShareText for the row's author and quote, for example "\"Hi\"\n\n- Ann" as
        // StringUtilsTest expects.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(StringUtils.getShareText(text(item, R.id.author), text(item, R.id.quote)),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageSendsAJpegThroughTheFileProvider() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The positive button shares as an image.
        openShareDialog(firstQuote(main)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content uri under this FileProvider authority. The JPEG it
        // points at is share_image.jpg in the cache directory, which must not be empty.
        assertEquals("com.renrarel.fileprovider", image.getAuthority());
        assertTrue(new File(app.getCacheDir(), "share_image.jpg").length() > 0);
    }

    @Test
    public void saveGoesToPicturesThroughMediaStore() throws IOException {
        QuoteActivity activity = authorQuotes();
        View item = firstQuote(activity);
        item.findViewById(R.id.download_quote).performClick();

        // The snackbar reads "Saved as " followed by the file name. The name must be letters and
        // underscores, then an underscore and digits, then .jpg, for example "Ann_Lee_12.jpg".
        String name = snackbarText(activity).substring("Saved as ".length());
        assertTrue(name.matches("[A-Za-z_]+_\\d+\\.jpg"));
        // Finds the saved row by display name and opens the image by appending its _ID to the
        // images uri. moveToFirst fails the test when no row matches, before getString can run on
        // an empty cursor.
        try (Cursor saved = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH},
                MediaStore.MediaColumns.DISPLAY_NAME + " = ?", new String[]{name}, null);
             InputStream image = app.getContentResolver().openInputStream(
                     Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                             moveToFirst(saved).getString(0)))) {
            // The file must sit under Pictures/Inspirify and hold at least one byte.
            assertEquals(Environment.DIRECTORY_PICTURES + "/Inspirify", saved.getString(1));
            assertTrue(image.read() != -1);
        }
    }

    private static Cursor moveToFirst(Cursor cursor) {
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    /**
     * SDK_INT becomes 28 only after the activity and its first row exist, so only the save click
     * sees the old level. That click must ask for permission with request code 12345.
     */
    private QuoteActivity askStoragePermissionOnApi28() {
        QuoteActivity activity = authorQuotes();
        View item = firstQuote(activity);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        item.findViewById(R.id.download_quote).performClick();
        assertEquals(12345, shadowOf(activity).getLastRequestedPermission().requestCode);
        return activity;
    }

    private static void answerStoragePermission(QuoteActivity activity, int result) {
        // Gives the answer with the same request code and permission that the request used.
        activity.onRequestPermissionsResult(12345,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void grantedPermissionSavesTheKeptPicture() {
        QuoteActivity activity = askStoragePermissionOnApi28();
        answerStoragePermission(activity, PackageManager.PERMISSION_GRANTED);

        String name = snackbarText(activity).substring("Saved as ".length());
        // On this path the file lands in an Inspirify folder directly under external storage, not
        // under Pictures. Its name is the one shown in the snackbar.
        File saved = new File(Environment.getExternalStorageDirectory(), "Inspirify/" + name);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void saveThatCannotWriteItsFileSaysNotSaved() throws IOException {
        QuoteActivity activity = authorQuotes();
        View item = firstQuote(activity);
        // A plain file named Inspirify is created where the picture folder would go, so the save
        // cannot put its picture there. mkdirs creates Pictures first so createNewFile can
        // succeed, and createNewFile returns false if the path already exists.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Inspirify");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // Permission is granted ahead of time so the click saves at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        item.findViewById(R.id.download_quote).performClick();
        drainDisk();
        // The disk queue is drained and the main looper is idled for 500 ms, so a late snackbar
        // would still show before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        assertNoSnackbar(activity);
    }

    @Test
    public void grantAfterARestartWithNoKeptPictureLeavesTheAppRunning() throws InterruptedException {
        QuoteActivity activity = authorQuotes();
        // A one-element array lets the lambda store the thread, since a lambda can only change the
        // contents of a captured local.
        Thread[] disk = new Thread[1];
        app.getAppExecutors().diskIO().execute(() -> disk[0] = Thread.currentThread());
        drainDisk();
        // Clears ShareUtils' kept picture and its name, so the grant arrives with nothing to save.
        ReflectionHelpers.setStaticField(ShareUtils.class, "tempPicture", null);
        ReflectionHelpers.setStaticField(ShareUtils.class, "tempPictureName", null);

        answerStoragePermission(activity, PackageManager.PERMISSION_GRANTED);
        // An exception on the disk thread ends it, and on a device ends the app.
        disk[0].join(500);
        // join waits at most 500 ms. The recorded disk thread must still be alive afterwards.
        assertTrue(disk[0].isAlive());
    }

    @Test
    public void deniedPermissionShowsTheToast() {
        QuoteActivity activity = askStoragePermissionOnApi28();
        answerStoragePermission(activity, PackageManager.PERMISSION_DENIED);

        // A denied answer must show exactly this toast text.
        assertEquals("We can't save picture, because permission to access storage is denied!",
                ShadowToast.getTextOfLatestToast());
    }
}
