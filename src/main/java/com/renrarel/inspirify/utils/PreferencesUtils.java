/*
 * Reads and writes app settings in the default SharedPreferences, with every key taken from a
 * string resource, so these helpers and anything else using the same resources share one value.
 * When a key has never been written, each getter falls back to a fixed default. The alarm,
 * notification and database flags default to false, vibration and blinking to true, and the
 * notification channel counter to 0. The alarm time, the categories and the LED color take their
 * defaults from resources.
 */
package com.renrarel.inspirify.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renrarel.inspirify.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PreferencesUtils {
    public static boolean isAlarmSet(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.alarm_set_key);
        // Stays false until setIsAlarmSet stores true.
        return sharedPrefs.getBoolean(key, false);
    }

    public static void setIsAlarmSet(Context context, boolean isSet) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.alarm_set_key);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key,isSet);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following isAlarmSet already sees the new value.
        editor.apply();
    }

    public static String getAlarmTime(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.alarm_time_key);
        // The default also comes from resources, so until a time is saved the alarm_time_default
        // string is returned.
        String defaultValue = context.getString(R.string.alarm_time_default);

        return sharedPrefs.getString(key, defaultValue);
    }

    public static Set<String> getRandomNotificationPreferences(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String[] defaultArr = context.getResources().getStringArray(R.array.pref_categories_defaults);
        Set<String> defaultArraySet = new HashSet<>(Arrays.asList(defaultArr));
        String key = context.getString(R.string.category_key);

        // The default set is rebuilt from the pref_categories_defaults array on each call and is
        // used only when no categories were ever saved; a saved empty set comes back empty rather
        // than as the defaults.
        return sharedPrefs.getStringSet(key,defaultArraySet);
    }

    public static boolean shouldNotify(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.notification_key);
        return sharedPrefs.getBoolean(key, false);
    }

    public static boolean shouldVibrate(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.vibration_key);
        // Vibration counts as on until the setting is stored, and blinking below follows the same
        // rule.
        return sharedPrefs.getBoolean(key, true);
    }

    public static boolean shouldBlink(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.blink_key);
        return sharedPrefs.getBoolean(key, true);
    }

    public static int getBlinkColor(Context context) {
        String defaultValue = context.getString(R.string.led_colors_default);
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.blink_color_key);
        String value = sharedPrefs.getString(key, defaultValue);
        // The color is kept as a string and converted here, so a stored value that is not a whole
        // number makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(value);
    }

    public static boolean isDatabaseCopied(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.database_copied);
        return sharedPrefs.getBoolean(key, false);
    }

    public static void setDatabaseCopied(Context context, boolean isCopied) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.database_copied);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, isCopied);
        // commit() writes synchronously and blocks until the value is on disk, so the copied flag
        // is stored before the caller continues.
        editor.commit();
    }

    public static long getCurrentNotificationChannel(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.current_notification_channel_id_key);
        return sharedPrefs.getLong(key, 0);
    }

    public static long updateCurrentNotificationChannelId(Context context) {
        long currentValue = getCurrentNotificationChannel(context);
        // The counter is increased and saved before it is returned. With nothing stored it reads
        // 0, so the first call stores and returns 1, and the next call returns 2.
        long newValue = ++currentValue;

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String key = context.getString(R.string.current_notification_channel_id_key);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(key, newValue);
        editor.commit();

        return newValue;
    }
}
