/*
 * Shows the settings from the preferences XML and reacts to saved changes while the screen is
 * showing. It listens only between onResume and onPause, so changes made elsewhere or while paused
 * trigger nothing here.
 */
package com.renrarel.inspirify.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.background.AlarmCreator;
import com.renrarel.inspirify.notification.MyNotification;

/**
 * The settings screen. A new notification time re-schedules the daily alarm; a change of
 * vibration, blink or blink colour re-creates the notification channel.
 */
public class FragmentPreferences extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        // Removing the listener here pairs it with the registration in onResume, so a hidden
        // screen starts no alarm or channel work.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys are compared with string resources, so they must equal the keys in the preferences
        // XML. createAlarm replaces the earlier alarm and marks the alarm as set.
        if (getString(R.string.alarm_time_key).equals(key)) {
            AlarmCreator.createAlarm(this);
        } else if (getString(R.string.vibration_key).equals(key)
                || getString(R.string.blink_key).equals(key)
                || getString(R.string.blink_color_key).equals(key)) {
            MyNotification.updateNotificationChannel(this);
        }
    }
}
