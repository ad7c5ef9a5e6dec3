/*
 * Builds intents that open a single quote. Two PendingIntent factories for notifications both
 * target QuoteActivity with the quote ID, the AUTHORS section and a from-notification flag. A pair
 * of helpers writes a QuoteAuthor into intent extras and reads it back. putQuoteAuthorExtra and
 * getQuoteAuthorExtra share the same extra keys, so a key changed in one must be changed in the
 * other.
 */
package com.renrarel.inspirify.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renrarel.inspirify.enums.Sections;
import com.renrarel.inspirify.model.QuoteAuthor;
import com.renrarel.inspirify.ui.MainActivity;
import com.renrarel.inspirify.ui.QuoteActivity;

import java.util.Random;

public class IntentUtils {
    public static PendingIntent quoteMainPendingIntent(Context context, int id) {
        Intent quoteIntent = new Intent(context, QuoteActivity.class);
        quoteIntent.putExtra("ID", id);
        quoteIntent.putExtra("CATEGORY", Sections.AUTHORS);
        quoteIntent.putExtra("FROM_NOTIFICATION", true);

        Intent mainIntent = new Intent(context, MainActivity.class);
        Intent[] intents = new Intent[] { mainIntent, quoteIntent };

        // The array puts QuoteActivity on top of MainActivity, so leaving the quote returns to the
        // main screen. A random request code keeps this PendingIntent from matching an earlier one
        // that differs only in its extras, which would otherwise bring back the old quote ID.
        return PendingIntent.getActivities(context, new Random().nextInt(), intents, PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent quotePendingIntent(Context context, int id) {
        Intent quoteIntent = new Intent(context, QuoteActivity.class);
        quoteIntent.putExtra("ID", id);
        quoteIntent.putExtra("CATEGORY", Sections.AUTHORS);
        quoteIntent.putExtra("FROM_NOTIFICATION", true);

        // Opens QuoteActivity alone, with no MainActivity beneath it, and uses a random request
        // code for the same reason as above.
        return PendingIntent.getActivity(context, new Random().nextInt(), quoteIntent, 0);
    }

    public static void putQuoteAuthorExtra(Intent intent, QuoteAuthor quoteAuthor) {
        intent.putExtra("ID", quoteAuthor.getQuoteId());
        intent.putExtra("QUOTE", quoteAuthor.getQuote());
        intent.putExtra("AUTHOR", quoteAuthor.getAuthor());
        intent.putExtra("BIRTH", quoteAuthor.getBirth());
        intent.putExtra("DEATH", quoteAuthor.getDeath());
        intent.putExtra("FAVORITE_ID", quoteAuthor.getFavoriteId());
    }

    public static QuoteAuthor getQuoteAuthorExtra(Intent intent) {
        // A missing ID extra reads back as -1 and yields null, and so does a stored ID of -1. Past
        // this check the ID is known to be present, so the default of 0 below is not reached.
        if (intent.getIntExtra("ID", -1) == -1) {
            return null;
        }

        QuoteAuthor quoteAuthor = new QuoteAuthor();

        quoteAuthor.setQuoteId(intent.getIntExtra("ID", 0));
        quoteAuthor.setQuote(intent.getStringExtra("QUOTE"));
        quoteAuthor.setAuthor(intent.getStringExtra("AUTHOR"));
        quoteAuthor.setBirth(intent.getStringExtra("BIRTH"));
        quoteAuthor.setDeath(intent.getStringExtra("DEATH"));
        quoteAuthor.setFavoriteId(intent.getIntExtra("FAVORITE_ID", 0));

        return quoteAuthor;
    }
}
