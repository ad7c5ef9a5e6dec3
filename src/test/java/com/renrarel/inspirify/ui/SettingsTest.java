/*
 * Tests the settings screen under Robolectric, opened through the main menu's settings item.
 * Changing the alarm time and vibration preferences must reschedule the daily alarm and move to a
 * new notification channel. Each reset test makes quote 3 both a favorite and seen, then presses
 * one button of the reset dialog and compares database counts and the snackbar text. openSettings
 * must run before preference or openResetDialog, because both read the settings field it sets.
 */
package com.renrarel.inspirify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.widget.ListView;


import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.notification.MyNotification;
import com.renrarel.inspirify.preferences.ResetDataPreference;
import com.renrarel.inspirify.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class SettingsTest extends AppTest {
    /**
     * Each query yields a single number, so after likeAndSee each reads 1 until a reset clears it.
     */
    private static final String FAVORITES = "select count(*) from favorite";
    private static final String SEEN = "select count(*) from quote where isSeen = 1";

    /**
     * Stays null until openSettings runs in the current test.
     */
    private FragmentPreferences settings;

    private FragmentPreferences openSettings() {
        Intent intent = pickFromMainMenu(R.id.action_settings);
        settings = Robolectric.buildActivity(FragmentPreferences.class, intent).setup().get();
        return settings;
    }

    /**
     * Preferences are found by their key string, so the resource id is resolved to that string
     * first.
     */
    private Preference preference(int key) {
        return settings.findPreference(settings.getString(key));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void settingsShowAndTheirChangesTakeEffect() {
        openSettings();
        // These are the values the screen shows on first open: alarm at 09:00 and vibration on.
        assertEquals("09:00", ((ListPreference) preference(R.string.alarm_time_key)).getValue());
        assertTrue(((SwitchPreference) preference(R.string.vibration_key)).isChecked());

        ((ListPreference) preference(R.string.alarm_time_key)).setValue("07:00");
        // Only the next alarm in Robolectric's shadow is checked. Its trigger time is read in the
        // local zone through Calendar, so the value "07:00" must give hour 7, repeating once a
        // day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(
                android.content.Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The channel number is read before the switch flips. If it was 4, turning vibration off
        // must make it 5 and create a channel with the id "5".
        long channel = PreferencesUtils.getCurrentNotificationChannel(app);
        ((SwitchPreference) preference(R.string.vibration_key)).setChecked(false);
        assertEquals(channel + 1, PreferencesUtils.getCurrentNotificationChannel(app));
        assertNotNull(notificationManager().getNotificationChannel(String.valueOf(channel + 1)));
    }

    /**
     * Clicks each adapter row holding a ResetDataPreference, just as a tap would. The dialog it
     * opens is then the latest AlertDialog Robolectric recorded. If no row matches, nothing is
     * clicked, and whatever dialog was shown last (or null) is returned.
     */
    private AlertDialog openResetDialog() {
        ListView list = settings.getListView();
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ResetDataPreference) {
                screen.onItemClick(list, null, i, i);
            }
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Marks quote 3 as a favorite and as seen in one onDisk call. The lambda returns null only
     * because that callback must return a value.
     */
    private void likeAndSee() {
        onDisk(() -> {
            app.getRepository().insertFavorite(new FavoriteEntity(0, 3));
            app.getRepository().setQuoteSeen(3);
            return null;
        });
    }

    @Test
    public void resetFavoritesClearsFavoritesAndScores() {
        openSettings();
        likeAndSee();
        // The positive button resets favorites. The favorite row and every category score drop to
        // 0, but the seen flag stays at 1.
        openResetDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(settings.getString(R.string.data_reset), snackbarText(settings));
        assertEquals(0, count(FAVORITES));
        assertEquals(0, count("select sum(score) from category"));
        assertEquals(1, count(SEEN));
    }

    @Test
    public void resetQuoteFeedMakesEveryQuoteUnseen() {
        openSettings();
        likeAndSee();
        // The negative button resets the feed. The seen flag is cleared, while the favorite
        // remains.
        openResetDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(settings.getString(R.string.data_reset), snackbarText(settings));
        assertEquals(0, count(SEEN));
        assertEquals(1, count(FAVORITES));
    }

    @Test
    public void cancelResetsNothing() {
        openSettings();
        likeAndSee();
        // The neutral button cancels. Both counts stay at 1 and no snackbar appears, even after
        // idle() has run.
        openResetDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(1, count(SEEN));
        assertEquals(1, count(FAVORITES));
        assertNoSnackbar(settings);
    }

    @Test
    public void newChannelReplacesTheOldOne() {
        // Each call adds one to the channel number, so from the starting 0 two calls give 2.
        // Channel "1", made by the first call, must be deleted by the second.
        MyNotification.updateNotificationChannel(app);
        MyNotification.updateNotificationChannel(app);
        assertEquals(2, PreferencesUtils.getCurrentNotificationChannel(app));
        assertNull(notificationManager().getNotificationChannel("1"));
        assertNotNull(notificationManager().getNotificationChannel("2"));
    }
}
