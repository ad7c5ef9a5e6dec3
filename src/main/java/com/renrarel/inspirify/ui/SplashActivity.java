/*
 * Start-up gate. When preferences say the database is already copied, or free internal storage is
 * above Generic.REQUIRED_MEMORY_MB, it opens MainActivity and finishes. Otherwise it shows a
 * dialog giving how many more megabytes are needed, and closes when that dialog is confirmed or
 * cancelled.
 */
package com.renrarel.inspirify.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.enums.Generic;
import com.renrarel.inspirify.utils.PreferencesUtils;
import com.renrarel.inspirify.utils.StorageSizeUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(PreferencesUtils.isDatabaseCopied(this)) {
            startMainActivity();
        } else {
            if(isEnoughMemoryAvailable()) {
                startMainActivity();
            } else {
                showNotEnoughMemoryDialog();
            }
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    private boolean isEnoughMemoryAvailable() {
        // Integer division by 1024 * 1024 drops any partial megabyte before the strict comparison.
        return StorageSizeUtils.getAvailableInternalMemorySize() / (1024 * 1024) > Generic.REQUIRED_MEMORY_MB;
    }

    private long neededMemory() {
        // Enough means more than 50 MB, so 30 MB available gives 21 MB needed.
        return Generic.REQUIRED_MEMORY_MB + 1 - StorageSizeUtils.getAvailableInternalMemorySize() / (1024 * 1024);
    }

    private void showNotEnoughMemoryDialog() {
        String mbAvailable = getResources().getString(R.string.out_of_memory_description)
                + " " + neededMemory() + "MB";
        // The button and cancelling both finish the activity, so without enough storage the app
        // never gets past this screen.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning_white_48dp)
                .setTitle(R.string.out_of_memory_title)
                .setMessage(mbAvailable)
                .setPositiveButton("Got it!", (dialogInterface, i) -> finish())
                .show()
                .setOnCancelListener(dialog -> finish());
    }
}
