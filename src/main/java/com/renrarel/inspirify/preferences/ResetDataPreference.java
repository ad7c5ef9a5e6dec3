/*
 * Settings dialog that wipes either the favorites (together with categories) or the QuoteFeed
 * data. The positive button is labelled Favorites and the negative one QuoteFeed, and a neutral
 * Cancel is added. onClick sends the pressed button to a reset method. That method runs the
 * repository call on the disk executor, then shows a snackbar back on the UI thread. The context
 * must be the FragmentPreferences activity, because both resets cast it.
 */
package com.renrarel.inspirify.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.google.android.material.snackbar.Snackbar;
import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.ui.FragmentPreferences;

@SuppressWarnings("All")
public class ResetDataPreference extends DialogPreference {
    /**
     * Kept so the resets can cast it to FragmentPreferences and reach runOnUiThread and the list
     * view for the snackbar.
     */
    private Context mContext;

    public ResetDataPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setDialogTitle("Reset?");
        setDialogIcon(R.drawable.ic_delete_white_48dp);
        setPositiveButtonText("Favorites");
        setNegativeButtonText("QuoteFeed\u2122");
        setDialogMessage("This action will be irreversible! What would you like to reset?");
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Cancel uses this preference as its listener. onClick has no case for BUTTON_NEUTRAL, so
        // Cancel resets nothing.
        builder.setNeutralButton("Cancel", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                resetFavorites();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                resetQuoteFeed();
                break;
        }
    }

    /**
     * The repository call runs on the disk executor so database work stays off the main thread.
     * The snackbar is posted back through runOnUiThread because views may only be touched there.
     */
    private void resetFavorites() {
        ((Inspirify) mContext.getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
            ((Inspirify) mContext.getApplicationContext()).getRepository().resetFavoritesAndCategories();
            ((FragmentPreferences) mContext).runOnUiThread(() ->
                    Snackbar.make(((FragmentPreferences) mContext).getListView(), R.string.data_reset, Snackbar.LENGTH_LONG).show());
        });
    }

    /**
     * Same pattern as resetFavorites, but calls resetQuoteFeed.
     */
    private void resetQuoteFeed() {
        ((Inspirify) mContext.getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
            ((Inspirify) mContext.getApplicationContext()).getRepository().resetQuoteFeed();
            ((FragmentPreferences) mContext).runOnUiThread(() ->
                    Snackbar.make(((FragmentPreferences) mContext).getListView(), R.string.data_reset, Snackbar.LENGTH_LONG).show());
        });
    }
}
