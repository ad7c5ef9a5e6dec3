package com.renrarel.inspirify.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.background.MyBroadcastReceiver;
import com.renrarel.inspirify.enums.IntentExtras;
import com.renrarel.inspirify.utils.IntentUtils;
import com.renrarel.inspirify.utils.PreferencesUtils;
import com.renrarel.inspirify.utils.StringUtils;

import java.util.Random;

public class MyNotification {
    /**
     * On O and above a channel's lights and vibration cannot be changed once it exists. So each
     * settings change deletes the current channel and creates a new one under a fresh id. Below O
     * nothing happens here, and pushNotificationQuote applies those settings per notification.
     */
    public static void updateNotificationChannel(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //delete old notification channel
            long previousChannelId = PreferencesUtils.getCurrentNotificationChannel(context);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The old id has to be read and deleted before the id is advanced, or the old channel
            // would be left behind.
            notificationManager.deleteNotificationChannel(String.valueOf(previousChannelId));

            //update channel id
            long channelId = PreferencesUtils.updateCurrentNotificationChannelId(context);

            NotificationChannel notificationChannel = new NotificationChannel(
                    String.valueOf(channelId),
                    "Quotes",
                    NotificationManager.IMPORTANCE_HIGH
            );

            notificationChannel.enableLights(PreferencesUtils.shouldBlink(context));
            notificationChannel.setLightColor(PreferencesUtils.getBlinkColor(context));

            // A pattern of just {0} means no buzz. enableVibration stays true below, so the
            // pattern alone decides.
            if (PreferencesUtils.shouldVibrate(context)) {
                notificationChannel.setVibrationPattern(new long[]{0, 500});
            } else {
                notificationChannel.setVibrationPattern(new long[]{0});
            }

            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Shows inspirational quotes on daily bases.");

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * @param context        - context
     * @param author         - string quote's author
     * @param quote          - string quote
     * @param quoteId        - int associated quote id
     * @param isFavorite     - boolean flag on if this quote is already favorite
     * @param openFromAction - boolean flag on if this was triggered from a notification button
     */
    public static void pushNotificationQuote(
            Context context,
            String author,
            String quote,
            int quoteId,
            boolean isFavorite,
            boolean openFromAction
    ) {
        // Stop here when the user has blocked notifications for the app, so nothing is built.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }

        // The channel is made once, before the first notification; a notification posted to a
        // channel that does not exist is not shown.
        if (PreferencesUtils.getCurrentNotificationChannel(context) == 0) {
            updateNotificationChannel(context);
        }

        //Create intent which will navigate user to MainActivity
        PendingIntent pendingIntent = IntentUtils.quoteMainPendingIntent(context, quoteId);

        // Must use the same id that updateNotificationChannel created. On O and above, a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(PreferencesUtils.getCurrentNotificationChannel(context)))
                .setSmallIcon(R.drawable.ic_format_quote_white_48dp)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(author)
                .setContentText(quote)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // Fave / unFave quote
        Intent quoteActionIntent = new Intent(context, MyBroadcastReceiver.class);
        quoteActionIntent.putExtra(IntentExtras.BACKGROUND_SERVICE, IntentExtras.UPDATE_NOTIFICATION);
        quoteActionIntent.putExtra(IntentExtras.ID, quoteId);
        quoteActionIntent.putExtra(IntentExtras.QUOTE, quote);
        quoteActionIntent.putExtra(IntentExtras.AUTHOR, author);
        quoteActionIntent.putExtra(IntentExtras.FROM_BUTTON, true);
        // The action always sets the opposite of the current state: FAVORITE true to fave, false
        // to unfave.
        if (!isFavorite) {
            //prepare to favorite quote
            quoteActionIntent.putExtra(IntentExtras.FAVORITE, true);

            // Request code 2 with FLAG_UPDATE_CURRENT means a newer notification overwrites these
            // extras in the existing PendingIntent, so only the latest quote's button acts.
            builder.addAction(
                    R.drawable.ic_favorite_border_white_24dp,
                    "Fave",  //Title for notification action
                    PendingIntent.getBroadcast(context, 2, quoteActionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
            );
        } else {
            quoteActionIntent.putExtra(IntentExtras.FAVORITE, false);

            builder.addAction(
                    R.drawable.ic_favorite_white_24dp,
                    "UnFave",  //Title for notification action
                    PendingIntent.getBroadcast(context, 2, quoteActionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
            );
        }

        // Skip to next quote
        Intent nextQuoteIntent = new Intent(context, MyBroadcastReceiver.class);
        // Request code 1 keeps this PendingIntent separate from the fave one (code 2), since both
        // target the same receiver.
        nextQuoteIntent.putExtra(IntentExtras.BACKGROUND_SERVICE, IntentExtras.PUSH_NOTIFICATION);
        nextQuoteIntent.putExtra(IntentExtras.FROM_BUTTON, true);

        builder.addAction(R.drawable.ic_autorenew_white_24dp, "Next", PendingIntent.getBroadcast(context, 1, nextQuoteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // Share quote
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Quote");
        sendIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.getShareText(author, quote)
        );
        Intent shareIntent = Intent.createChooser(sendIntent, "Share using..");

        // A random request code gives each share its own PendingIntent, so the chooser carries
        // this quote's text and not an earlier one.
        PendingIntent pendingShareIntent =
                PendingIntent.getActivity(context, new Random().nextInt(), shareIntent, PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(
                R.drawable.ic_share_white_24dp,
                context.getString(R.string.share_select_title),
                pendingShareIntent
        );

        //Handle blink color / light if enabled in settings
        if (PreferencesUtils.shouldBlink(context)) {
            // Builder lights and vibration only take effect below O. On O and above the channel
            // settings apply. Here the light is 1000 ms on and 2400 ms off.
            builder.setLights(PreferencesUtils.getBlinkColor(context), 1000, 2400);
        }

        //Handle vibrating if setting enabled and not from button
        if (PreferencesUtils.shouldVibrate(context) && !openFromAction) {
            builder.setVibrate(new long[]{0, 500});
        }

        //Setup expanded notification style
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(builder);
        bigStyle.bigText(quote);
        bigStyle.setBigContentTitle(author);

        // Fixed notification id 1, so each new quote replaces the previous notification instead of
        // stacking.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        /*
          Builds notification and issues it.
         */
        notificationManager.notify(1, builder.build());
    }
}
