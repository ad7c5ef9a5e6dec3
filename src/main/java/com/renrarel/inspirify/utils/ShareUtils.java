/*
 * Saves or shares quote pictures and text. A picture is made by drawing a view into its drawing
 * cache, named from the author and quote ID, and written as a JPEG at quality 90. It goes either
 * to shared storage (downloadQuote, or downloadQuoteWithTempPic after a permission request) or to
 * the app cache for sharing through a FileProvider. Both save paths write on the Inspirify disk
 * executor and return to the UI thread for toasts and snackbars, so the context must be an
 * Activity whose application is Inspirify. The text helpers open a system chooser for a plain-text
 * send.
 */
package com.renrarel.inspirify.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class ShareUtils {
    /**
     * These two fields carry a picture across a permission request: setTempPicture fills both, and
     * downloadQuoteWithTempPic reads them and clears them after a successful save. Because they
     * are static, a second setTempPicture before the save replaces the first picture.
     */
    private static Bitmap tempPicture;
    private static String tempPictureName;

    public static void setTempPicture(View view, String author, int quoteId) {
        tempPicture = getBitmapFromView(view);
        // For example, author "Mark Twain" with quoteId 12 gives Mark_Twain_12.jpg.
        tempPictureName = getPictureName(author, quoteId) + ".jpg";
    }

    public static void downloadQuoteWithTempPic(Context context) {
        // Without a prior setTempPicture the error is only logged and reported, and nothing is
        // written.
        if(tempPicture == null || tempPictureName == null) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Picture not set before asking permission!!!"));
            Log.e("ERROR!", "Picture not set before asking permission!!!");
            return;
        }

        Activity activity = (Activity) context;
        Inspirify appContext = (Inspirify)context.getApplicationContext();
        appContext.getAppExecutors().diskIO().execute(() -> {
            OutputStream fos;
            try {
                File dir = new File(Environment.getExternalStorageDirectory(), "/" + context.getString(R.string.app_name));

                // The condition reduces to dir.exists() || dir.mkdirs(): the file is written when
                // the folder already exists or can be created, and otherwise a toast is shown.
                if(!(!dir.exists() && !dir.mkdirs())){
                    File file = new File(dir, tempPictureName);

                    fos = new FileOutputStream(file);
                    tempPicture.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.close();

                    // The media scan makes the new file visible to gallery apps.
                    broadcastMediaUpdate(context, file);
                } else {
                    activity.runOnUiThread(() -> Toast.makeText(context,R.string.external_storage_error, Toast.LENGTH_SHORT).show());
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure the temp picture is kept and no message is shown.
                return;
            }

            activity.runOnUiThread(() -> {
                // The snackbar needs a view with id category_quote_list_holder in the activity's
                // current layout. The temp fields are cleared here, on the UI thread, and only
                // after a successful write.
                Snackbar.make(activity.findViewById(R.id.category_quote_list_holder), "Saved as " + tempPictureName, Snackbar.LENGTH_LONG).show();
                tempPicture = null;
                tempPictureName = null;
            });
        });
    }

    public static void downloadQuote(Context context, View pictureView, String author, int id) {
        Activity activity = (Activity) context;
        Inspirify appContext = (Inspirify)context.getApplicationContext();
        // The view is drawn into the bitmap here, on the UI thread, before the disk work starts.
        Bitmap picture = getBitmapFromView(pictureView);
        appContext.getAppExecutors().diskIO().execute(() -> {
            OutputStream fos;
            Uri uri;
            String pictureName = getPictureName(author, id) + ".jpg";
            try {
                // From API 29 the picture goes through MediaStore into Pictures/<app name> with no
                // direct file path; older versions write a file into the public Pictures
                // directory, inside a folder named after the app.
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, pictureName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));

                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // A null URI from insert throws NullPointerException here. Only
                    // IOException is caught below.
                    fos = resolver.openOutputStream(Objects.requireNonNull(uri));
                } else {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/" + context.getString(R.string.app_name));

                    if(!(!dir.exists() && !dir.mkdirs())){
                        File file = new File(dir, pictureName);

                        // The file URI is kept so that the scan broadcast below points at the same
                        // file.
                        uri = Uri.fromFile(file);
                        fos = new FileOutputStream(file);
                    } else {
                        activity.runOnUiThread(() -> Toast.makeText(context,R.string.external_storage_error, Toast.LENGTH_SHORT).show());
                        return;
                    }
                }

                picture.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();

                // Asks the media scanner to index the new picture; on API 29 and up the URI is the
                // MediaStore one returned by insert.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                context.sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // As in downloadQuoteWithTempPic, the snackbar needs category_quote_list_holder in the
            // activity's layout.
            activity.runOnUiThread(() -> {
                Snackbar.make(activity.findViewById(R.id.category_quote_list_holder), "Saved as " + pictureName, Snackbar.LENGTH_LONG).show();
            });
        });
    }

    public static void shareText(Context context, String title, String content) {
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        txtIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(
                txtIntent, context.getString(R.string.share_select_title)));
    }

    public static void shareTextService(Context context, String title, String content) {
        Intent txtIntent = new Intent(Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        txtIntent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooserIntent = Intent.createChooser(txtIntent, context.getString(R.string.share_select_title));
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity,
        // such as a service; shareText leaves it out and so expects an Activity context.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    public static void shareImageFromView(Context context, View view) {
        try {
            File cacheDir = new File(context.getCacheDir(), "");
            // Each share overwrites the same share_image.jpg in the cache directory, so only the
            // latest shared picture is kept.
            File imageFile = new File(cacheDir, "share_image.jpg");
            Bitmap bitmap = getBitmapFromView(view);
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
            // The file is handed out as a content URI through the FileProvider registered under
            // this authority; if that provider does not cover the cache directory, getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(context, "com.renrarel.fileprovider", imageFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch (IOException e) {
            // A write failure is only printed, and no chooser opens.
            e.printStackTrace();
        }
    }

    private static Bitmap getBitmapFromView(View view) {
        // The drawing cache stays enabled after this call, and the returned bitmap is the view's
        // cached drawing.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private static String getPictureName(String author, int id) {
        // Only spaces are replaced; any other character in the author name passes into the file
        // name unchanged.
        return author.replaceAll(" ", "_") + "_" + id;
    }

    private static void broadcastMediaUpdate(Context context, File imageFile) {
        // The scan callback is empty, so the save does not wait for the scan to finish.
        MediaScannerConnection.scanFile(context, new String[]{imageFile.toString()}, null,
                (path, uri) -> {
                });
    }

}
