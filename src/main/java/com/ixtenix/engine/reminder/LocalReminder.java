/*
 * Schedules reminders whose data sits in the private "prefs" SharedPreferences under keys ending
 * in the reminder id, and shows each one when its alarm fires. scheduleReminder reads the stored
 * time and replaces the alarm for that id. clearAllReminders cancels the alarms and removes the
 * stored time and text for ids 0 up to the "reminderId" counter. onReceive copies one reminder's
 * stored fields and passes them as extras to PushHandler.showNotification. All three take the
 * shared lock around their preference reads and writes.
 */
package com.ixtenix.engine.reminder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

import app.push.PushHandler;

import app.util2.AppLog;

public class LocalReminder extends BroadcastReceiver {

    /**
     * Monitor held by every method here that touches "prefs"; it is public, so other code can
     * synchronize on it too.
     */
    public static final Object lock = new Object();

    /**
     * commit() writes the counter synchronously, so it is stored before the lock is released.
     */
    @SuppressLint("ApplySharedPref")
    public static void scheduleReminder(Context context, int reminderId, boolean shouldShowNow) {
        synchronized (lock) {

            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

            // A missing key reads as 0, which means no reminder; the early return also leaves any
            // existing alarm for this id in place.
            long reminderTs = prefs.getLong("reminderTs" + reminderId, 0);
            if (reminderTs == 0) {
                return;
            }

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context, LocalReminder.class);
            intent.putExtra("id", reminderId);
            // The request code is the reminder id, so each id has its own PendingIntent; extras do
            // not count when Android matches PendingIntents. Newer Android releases require a
            // mutability flag, hence FLAG_IMMUTABLE from M on.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(
                    context,
                    reminderId,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_IMMUTABLE
                            : 0
            );

            // Cancelled first so that a reminder whose time has passed, and is not shown now, is
            // left with no alarm.
            alarmMgr.cancel(alarmIntent);
            if (shouldShowNow) {

                // Armed even when the time is already past; AlarmManager then delivers it at once.
                setAlarm(alarmMgr, AlarmManager.RTC_WAKEUP, reminderTs, alarmIntent);

                SharedPreferences.Editor editor = prefs.edit();
                // The counter becomes id + 1: scheduling id 4 stores 5, so clearing and the reboot
                // receiver loop over ids 0 to 4.
                editor.putInt("reminderId", reminderId + 1);
                editor.commit();

            } else if (reminderTs > System.currentTimeMillis()) {

                // Only a future time is re-armed here, so a past reminder is not shown again.
                setAlarm(alarmMgr, AlarmManager.RTC_WAKEUP, reminderTs, alarmIntent);

            }

        }
    }

    /**
     * Cancels the alarm of every stored reminder and drops its time, so neither a pending alarm
     * nor a reboot shows it.
     */
    public static void clearAllReminders(Context context) {
        synchronized (lock) {
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            SharedPreferences.Editor editor = prefs.edit();
            int reminderCount = prefs.getInt("reminderId", 0);
            for (int reminderId = 0; reminderId < reminderCount; reminderId++) {
                Intent intent = new Intent(context, LocalReminder.class);
                intent.putExtra("id", reminderId);
                alarmMgr.cancel(PendingIntent.getBroadcast(context, reminderId, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                editor.remove("reminderTs" + reminderId);
                editor.remove("reminderText" + reminderId);
            }
            editor.commit();
        }
    }

    /**
     * From M on, setAndAllowWhileIdle lets the alarm fire while the device is idle. A
     * NullPointerException is logged and swallowed, leaving no alarm and giving the caller no
     * error.
     */
    public static void setAlarm(AlarmManager alarmMgr, int type, long triggerTime, PendingIntent operation) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmMgr.setAndAllowWhileIdle(type, triggerTime, operation);
            } else {
                alarmMgr.set(type, triggerTime, operation);
            }
        } catch (NullPointerException e) {
            AppLog.error("LocalReminder", "Unable to set alarm", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FelisErrorReporting.reportBreadcrumb("LocalReminder", "start");
        if (intent.getExtras() == null) {
            FelisErrorReporting.reportBreadcrumb("LocalReminder", "end");
            return;
        }

        // Bundle.getInt returns 0 when "id" is absent, so such a broadcast reads reminder 0.
        int reminderId = intent.getExtras().getInt("id");

        String text;
        String sound;
        String icon;
        String altId;
        String group;
        String button1;
        String action1;
        String icon1;
        String button2;
        String action2;
        String icon2;
        long expireTs;
        String title;
        // Every field is copied under the lock, so a concurrent clearAllReminders cannot remove
        // keys partway through; the notification is built outside the lock.
        synchronized (lock) {

            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            title = prefs.getString("reminderTitle" + reminderId, null);
            text = prefs.getString("reminderText" + reminderId, null);
            sound = prefs.getString("reminderSound" + reminderId, null);
            icon = prefs.getString("reminderIcon" + reminderId, null);
            altId = prefs.getString("reminderAltId" + reminderId, null);
            group = prefs.getString("reminderGroup" + reminderId, null);
            expireTs = prefs.getLong("reminderExpTs" + reminderId, 0);
            button1 = prefs.getString("reminder1Button" + reminderId, null);
            action1 = prefs.getString("reminder1Action" + reminderId, null);
            icon1 = prefs.getString("reminder1Icon" + reminderId, null);
            button2 = prefs.getString("reminder2Button" + reminderId, null);
            action2 = prefs.getString("reminder2Action" + reminderId, null);
            icon2 = prefs.getString("reminder2Icon" + reminderId, null);
        }

        // clearAllReminders removes the text, so an alarm still in flight for a cleared reminder
        // shows nothing.
        if (text == null) {
            return;
        }

        // An expiry of 0 means none; with expireTs 1000 and a current time of 1001 the reminder is
        // dropped.
        if (expireTs != 0 && System.currentTimeMillis() > expireTs) {
            AppLog.debug("LocalReminder", "Will not show notification for expired reminder: %s", altId);
            FelisErrorReporting.reportBreadcrumb("LocalReminder", "end");
            return;
        }

        Intent notificationIntent = new Intent();

        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("short", text);
        // The same text fills both the short and the long body.
        notificationIntent.putExtra("long", text);

        // A reminder with a sound uses channel "default"; one without a sound uses "notification".
        if (sound != null) {
            notificationIntent.putExtra("sound", sound);
            notificationIntent.putExtra("channelID", "default");
        } else {
            notificationIntent.putExtra("channelID", "notification");
        }

        notificationIntent.putExtra("icon", icon);
        notificationIntent.putExtra("altId", altId);
        notificationIntent.putExtra("group", group);
        notificationIntent.putExtra("reminder", true);

        notificationIntent.putExtra("button1", button1);
        notificationIntent.putExtra("action1", action1);
        notificationIntent.putExtra("icon1", icon1);

        notificationIntent.putExtra("button2", button2);
        notificationIntent.putExtra("action2", action2);
        notificationIntent.putExtra("icon2", icon2);

        PushHandler.showNotification(context, notificationIntent, true);

        FelisErrorReporting.reportBreadcrumb("LocalReminder", "end");

    }

}
