/*
 * For each broadcast, either posts a random quote or switches a shown quote's favorite state and
 * posts it again. Both paths hand their work, including the notification, to the single disk
 * executor, because the repository reads and writes the database. The repository is fetched on
 * that executor, so opening the database on first use also stays off the main thread.
 */
package com.renrarel.inspirify.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrarel.inspirify.DataRepository;
import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.enums.IntentExtras;
import com.renrarel.inspirify.model.QuoteAuthor;
import com.renrarel.inspirify.notification.MyNotification;
import com.renrarel.inspirify.utils.PreferencesUtils;
import com.renrarel.inspirify.utils.StringUtils;

import java.util.Set;

/**
 * Receives the daily alarm and the notification's buttons; the BACKGROUND_SERVICE extra says
 * which. Database work runs on the disk executor.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Inspirify app = (Inspirify) context.getApplicationContext();
        // The alarm intent from AlarmCreator carries no FROM_BUTTON extra, so for the alarm this
        // reads as false.
        boolean fromButton = intent.getBooleanExtra(IntentExtras.FROM_BUTTON, false);

        // Intents without the extra fall back to DO_NOTHING, and the default branch ignores them.
        switch (intent.getIntExtra(IntentExtras.BACKGROUND_SERVICE, IntentExtras.DO_NOTHING)) {
            case IntentExtras.PUSH_NOTIFICATION:
                // The alarm posts only while the setting is on; the Next button always does.
                if (fromButton || PreferencesUtils.shouldNotify(context)) {
                    app.getAppExecutors().diskIO().execute(() ->
                            pushRandomQuote(context, app.getRepository(), fromButton));
                }
                break;
            case IntentExtras.UPDATE_NOTIFICATION:
                int quoteId = intent.getIntExtra(IntentExtras.ID, 0);
                String quote = intent.getStringExtra(IntentExtras.QUOTE);
                String author = intent.getStringExtra(IntentExtras.AUTHOR);
                // favorite is the state to switch to: true inserts a favorite row for the quote,
                // and false deletes by quote id.
                boolean favorite = intent.getBooleanExtra(IntentExtras.FAVORITE, false);
                app.getAppExecutors().diskIO().execute(() -> {
                    if (favorite) {
                        app.getRepository().insertFavorite(new FavoriteEntity(0, quoteId));
                    } else {
                        app.getRepository().deleteFavorite(quoteId);
                    }
                    // The notification is posted again only after the database write, on the same
                    // single thread, so the two steps cannot run out of order; true is passed as
                    // fromButton.
                    MyNotification.pushNotificationQuote(context, author, quote, quoteId, favorite, true);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Picks from favorites, from the other quotes, or from all, as the "which quotes" setting
     * says. Nothing is posted when no quote qualifies.
     */
    private static void pushRandomQuote(Context context, DataRepository repository, boolean fromButton) {
        Set<String> choice = PreferencesUtils.getRandomNotificationPreferences(context);
        // Saved choices are compared with string resources, so the values stored by the settings
        // must equal these strings.
        boolean favorites = choice.contains(context.getString(R.string.pref_category_favorites));
        boolean others = choice.contains(context.getString(R.string.pref_category_others));

        QuoteAuthor quoteAuthor = null;
        // With both boxes ticked, the quote is drawn from all quotes. With neither ticked,
        // quoteAuthor stays null and nothing is posted.
        if (favorites && others) {
            quoteAuthor = repository.loadRandomQuote();
        } else if (favorites) {
            quoteAuthor = repository.loadRandomFavorite();
        } else if (others) {
            quoteAuthor = repository.loadRandomNonFavorite();
        }

        if (quoteAuthor != null) {
            // The favorite flag comes from favoriteId: 12 gives true, and 0 gives false.
            MyNotification.pushNotificationQuote(context, StringUtils.getAuthorString(quoteAuthor),
                    quoteAuthor.getQuote(), quoteAuthor.getQuoteId(),
                    quoteAuthor.getFavoriteId() != 0, fromButton);
        }
    }
}
