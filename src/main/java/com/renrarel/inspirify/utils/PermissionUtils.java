/*
 * Handles the storage permission needed to save a quote picture. isPermissionGrantedElseAsk either
 * reports the permission as held or starts a request under
 * Generic.QUOTE_DOWNLOAD_STORAGE_REQ_CODE. handlePermissionResponse receives the request result
 * and either finishes the pending save through ShareUtils.downloadQuoteWithTempPic or shows a
 * toast. The picture must already be stored with ShareUtils.setTempPicture before the request
 * starts.
 */
package com.renrarel.inspirify.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.renrarel.inspirify.enums.Generic;

public class PermissionUtils {

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // True only when storage is mounted read-write; a read-only mount or any other state gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    // Runtime permission is only requested on API 23 to 28; other versions are treated as granted
    public static boolean isPermissionGrantedElseAsk(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED){
                Log.v("","Permission is granted");
                return true;
            } else {
                Log.v("","Permission is revoked");
                // Returning false means the caller must not save yet; the save resumes only when
                // the result reaches handlePermissionResponse.
                activity.requestPermissions(new String[]{permission}, Generic.QUOTE_DOWNLOAD_STORAGE_REQ_CODE);
                return false;
            }
        } else {
            Log.v("","Permission is granted");
            return true;
        }
    }

    public static void handlePermissionResponse (Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Generic.QUOTE_DOWNLOAD_STORAGE_REQ_CODE) {
            // Only the first permission and the first result are checked, and an empty result, as
            // from a cancelled request, leads to the toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ShareUtils.downloadQuoteWithTempPic(context);
            } else {
                Toast.makeText(context,"We can't save picture, because permission to access storage is denied!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
