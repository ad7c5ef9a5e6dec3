/*
 * Turns the saved notification time into a repeating wake-up alarm that broadcasts to
 * MyBroadcastReceiver with the push-notification extra, then records in preferences that the alarm
 * is set.
 */
package com.renrarel.inspirify.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renrarel.inspirify.enums.IntentExtras;
import com.renrarel.inspirify.utils.PreferencesUtils;

import java.util.Calendar;

public class AlarmCreator {
    /**
     * Schedules the daily quote at the next occurrence of the time setting ("HH:mm"). The
     * PendingIntent is always the same, so a new call replaces the earlier alarm.
     */
    public static void createAlarm(Context context) {
        // Expects two colon-separated numbers: "07:30" gives hour 7 and minute 30.
        String[] time = PreferencesUtils.getAlarmTime(context).split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today moves to tomorrow. At 09:00, a setting of "08:00"
        // is scheduled for tomorrow at 08:00, while "10:00" stays today. An equal time counts as
        // passed, so the alarm never fires at once.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        intent.putExtra(IntentExtras.BACKGROUND_SERVICE, IntentExtras.PUSH_NOTIFICATION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        PreferencesUtils.setIsAlarmSet(context, true);
    }
}
