/*
 * Tests the daily quote notification from end to end. The alarm that MainActivity schedules is
 * fired by sending its PendingIntent, and the Next button is copied by sending the receiver's
 * broadcast directly. Settings go into the default shared preferences before anything fires.
 * Posted notifications are read from the shadowed NotificationManager and favorites through count.
 * The tests cover the post and its tap targets, the setting turned off, the Fave and UnFave
 * buttons, and the two quote sources that leave exactly one quote or none to pick.
 */
package com.renrarel.inspirify.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.enums.IntentExtras;
import com.renrarel.inspirify.ui.MainActivity;
import com.renrarel.inspirify.ui.QuoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class DailyNotificationTest extends AppTest {

    private void setting(int key, boolean value) {
        // commit writes synchronously, so the value is stored before the alarm or broadcast that
        // follows reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(key), value).commit();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The alarm that MainActivity sets on the first start, when its time comes. */
    private void fireDailyAlarm() throws PendingIntent.CanceledException {
        // Setting up MainActivity schedules the alarm, so the next scheduled alarm is this one.
        // Sending its operation runs it now, and idle delivers what that queues on the main
        // looper.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        idle();
    }

    private void tap(Notification notification, String action) throws PendingIntent.CanceledException {
        // Sends the intent of each button whose title matches. A title that matches none sends
        // nothing, and the caller's waitFor then fails.
        for (Notification.Action button : notification.actions) {
            if (button.title.toString().equals(action)) {
                button.actionIntent.send();
            }
        }
        idle();
    }

    private int favorites() {
        return count("select count(*) from favorite");
    }

    @Test
    public void dailyAlarmPostsAQuoteThatOpensItsAuthorsQuotes() throws Exception {
        setting(R.string.notification_key, true);
        fireDailyAlarm();
        waitFor(() -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        String quote = notification.extras.getString(Notification.EXTRA_TEXT);
        String author = notification.extras.getString(Notification.EXTRA_TITLE);
        // The author title must be letters and spaces, optionally followed by years in
        // parentheses, such as "Ann Lee (1900)", "Ann Lee (1900-1950)" or a start of "?-".
        assertTrue(author.matches("[A-Za-z ]+( \\((\\?-)?\\d{4}(-\\d{4})?\\))?"));
        assertEquals(3, notification.actions.length);
        assertEquals("Next", notification.actions[1].title.toString());
        assertTrue(shadowOf(notification.actions[2].actionIntent).isImmutable());

        // The content intent holds a stack of intents: MainActivity first, then the QuoteActivity
        // intent. That QuoteActivity is built from the second intent and must list the posted
        // quote among the author's quotes.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        QuoteActivity quotes = Robolectric.buildActivity(QuoteActivity.class, opened[1]).setup().get();
        RecyclerView list = quotes.findViewById(R.id.rv_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        boolean quoteShown = false;
        // Only the rows laid out so far are checked, so the posted quote must be among the first
        // rows bound.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.quote);
            quoteShown |= quote.equals(shown.getText().toString());
        }
        assertTrue(quoteShown);
    }

    @Test
    public void alarmPostsNothingWhileTheSettingIsOff() throws Exception {
        // No setting is written here, so the notification key keeps its default, and nothing is
        // posted once the disk work ends.
        fireDailyAlarm();
        drainDisk();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void faveAndUnFaveChangeTheFavoriteAndRepost() throws Exception {
        setting(R.string.notification_key, true);
        fireDailyAlarm();
        waitFor(() -> notifications().size() == 1);
        tap(notifications().get(0), "Fave");
        // After a tap the first action changes between Fave and UnFave, so the favorite count and
        // the reposted button title are awaited together.
        waitFor(() -> favorites() == 1 && "UnFave".contentEquals(notifications().get(0).actions[0].title));

        tap(notifications().get(0), "UnFave");
        waitFor(() -> favorites() == 0 && "Fave".contentEquals(notifications().get(0).actions[0].title));
    }

    private void chooseQuotes(int category) {
        // The quote source is set as a one-element string set under the category key, which
        // replaces any earlier choice.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet(
                app.getString(R.string.category_key),
                Collections.singleton(app.getString(category))).commit();
    }

    /** The notification's "Next" button. */
    private Intent nextQuote() {
        // Carries the same extras as the Next button, so the receiver runs without a posted
        // notification to tap.
        return new Intent(app, MyBroadcastReceiver.class)
                .putExtra(IntentExtras.BACKGROUND_SERVICE, IntentExtras.PUSH_NOTIFICATION)
                .putExtra(IntentExtras.FROM_BUTTON, true);
    }

    @Test
    public void othersOnlyPostsTheOneQuoteThatIsNoFavorite() {
        chooseQuotes(R.string.pref_category_others);
        int quotes = count("select count(*) from quote");
        // Every quote except id 1 becomes a favorite, so with the others source one quote is left,
        // and the posted text must be that of quote 1.
        onDisk(() -> {
            for (int id = 2; id <= quotes; id++) {
                app.getRepository().insertFavorite(new FavoriteEntity(0, id));
            }
            return null;
        });
        app.sendBroadcast(nextQuote());
        waitFor(() -> notifications().size() == 1);
        assertEquals(1, count("select count(*) from quote where quoteId = 1 and quote = ?",
                notifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
    }

    @Test
    public void favoritesOnlyWithNoFavoritePostsNothing() throws Exception {
        // With the favorites source and no favorites, a broadcast posts nothing. After quote 7 is
        // made a favorite, the same broadcast posts one notification.
        chooseQuotes(R.string.pref_category_favorites);
        app.sendBroadcast(nextQuote());
        drainDisk();
        assertTrue(notifications().isEmpty());

        onDisk(() -> {
            app.getRepository().insertFavorite(new FavoriteEntity(0, 7));
            return null;
        });
        app.sendBroadcast(nextQuote());
        waitFor(() -> notifications().size() == 1);
    }
}
