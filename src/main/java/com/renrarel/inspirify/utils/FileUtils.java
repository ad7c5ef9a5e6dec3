package com.renrarel.inspirify.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    // Recursively copy assets: directories are created in the data dir, and files are written into them
    public static void copyAsset(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        String[] assets;
        try {
            // list returns an empty array for a plain file, and the IOException sends it to the
            // single-file copy. An empty folder takes the same path; opening it as a file then
            // fails and is only logged.
            assets = assetManager.list(path);
            if (assets == null || assets.length == 0) {
                throw new IOException();
            }
            File dir = new File(context.getApplicationInfo().dataDir, path);
            // The mkdirs result is ignored. An existing folder is fine.
            dir.mkdirs();
            for (String asset : assets) {
                copyAsset(context, path + "/" + asset);
            }
        } catch (IOException ignored) {
            copyFileAsset(context, path);
        }
    }

    private static void copyFileAsset(Context context, String filename) {
        // The target is resolved under the data dir. The false append flag below overwrites any
        // earlier copy.
        File storagePath = new File(context.getApplicationInfo().dataDir, filename);
        //Open the asset as the input stream and the target file as the output stream; both are
        //closed when the copy ends or fails
        try (InputStream myInput = context.getAssets().open(filename);
             OutputStream myOutput = new FileOutputStream(storagePath, false)) {
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Failures are logged and swallowed, so callers never see an exception.
            FirebaseCrashlytics.getInstance().log("Error while copying assets" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("file copy error", e.getMessage());
        }
    }
}
