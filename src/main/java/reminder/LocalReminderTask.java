/*
 * Persists one local reminder's text, sound, icons, timestamps and two optional buttons into
 * shared preferences, then schedules it, unless the device config disables local or all
 * notifications. All fields are fixed at construction, and run() may execute on whatever thread
 * the caller picks. The preference write and the scheduling call sit inside one block synchronized
 * on LocalReminder.lock, so concurrent tasks cannot claim the same "reminderId" slot. Each value
 * is stored under a key made of a prefix plus that slot number.
 */
package reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.engine.reminder.LocalReminder;

import app.util2.AppLog;

import app.config.DeviceInfo;
import app.config.DisabledNotifications;

import app.felis.bridge.ConfigCompatKt;

public final class LocalReminderTask implements Runnable {
    public final String action1;
    public final String action2;
    public final String altId;
    public final String button1;
    public final String button2;
    public final Context context;
    public final String group;
    public final String icon;
    public final String icon1;
    public final String icon2;
    public final long scheduleTime;
    public final String sound;
    public final String text;
    public final long timestamp;
    public final String title;
    public final long expiryTimestamp;

    public LocalReminderTask(String title, String text, long scheduleTime, String sound,
                              String icon, Context context, String altId, String group,
                              long timestamp, long expiryTimestamp, String button1,
                              String action1, String icon1, String button2,
                              String action2, String icon2) {
        this.title = title;
        this.text = text;
        this.scheduleTime = scheduleTime;
        this.sound = sound;
        this.icon = icon;
        this.context = context;
        this.altId = altId;
        this.group = group;
        this.timestamp = timestamp;
        this.expiryTimestamp = expiryTimestamp;
        this.button1 = button1;
        this.action1 = action1;
        this.icon1 = icon1;
        this.button2 = button2;
        this.action2 = action2;
        this.icon2 = icon2;
    }

    @Override
    public final void run() {
        String title = this.title;
        String text = this.text;
        long scheduleTime = this.scheduleTime;
        String sound = this.sound;
        String icon = this.icon;
        Context context = this.context;
        String altId = this.altId;
        String group = this.group;
        long timestamp = this.timestamp;
        long expiryTimestamp = this.expiryTimestamp;
        String button1 = this.button1;
        String action1 = this.action1;
        String icon1 = this.icon1;
        String button2 = this.button2;
        String action2 = this.action2;
        String icon2 = this.icon2;
        Object lock = LocalReminder.lock;
        AppLog.debug("LocalReminder", "Set reminder: %s, %s, %s, %s, %s", title, text, Long.valueOf(scheduleTime), sound, icon);
        DeviceInfo deviceInfo = ConfigCompatKt.getDeviceInfo();
        // Missing device info yields null here, which matches neither disabled value, so the
        // reminder is still scheduled.
        DisabledNotifications disabledNotifications = deviceInfo != null ? deviceInfo.getDisabledNotifications() : null;
        // Checked before taking the lock, so a disabled reminder never touches preferences or the
        // slot counter.
        if (disabledNotifications == DisabledNotifications.Local || disabledNotifications == DisabledNotifications.All) {
            AppLog.info("LocalReminder", "Not scheduling local reminder - turned off in grid");
            return;
        }
        synchronized (LocalReminder.lock) {
            // Mode 0 is Context.MODE_PRIVATE, keeping the preferences file private to the app.
            SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", 0);
            // scheduleReminder advances "reminderId" under the same lock, so the next task writes
            // to the next slot.
            int reminderId = sharedPreferences.getInt("reminderId", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Keys append the slot number with no separator, so slot 3 writes "reminderTitle3",
            // "reminderText3" and so on; any values already in that slot are overwritten.
            edit.putString("reminderTitle" + reminderId, title);
            edit.putString("reminderText" + reminderId, text);
            edit.putString("reminderSound" + reminderId, sound);
            edit.putString("reminderIcon" + reminderId, icon);
            edit.putString("reminderAltId" + reminderId, altId);
            edit.putString("reminderGroup" + reminderId, group);
            // The two timestamps are stored as longs and every other field as a string.
            edit.putLong("reminderTs" + reminderId, timestamp);
            edit.putLong("reminderExpTs" + reminderId, expiryTimestamp);
            // The buttons come as two sets of label, action and icon, stored under "reminder1" and
            // "reminder2" prefixes.
            edit.putString("reminder1Button" + reminderId, button1);
            edit.putString("reminder1Action" + reminderId, action1);
            edit.putString("reminder1Icon" + reminderId, icon1);
            edit.putString("reminder2Button" + reminderId, button2);
            edit.putString("reminder2Action" + reminderId, action2);
            edit.putString("reminder2Icon" + reminderId, icon2);
            // commit() writes synchronously, so the slot's entries are saved before
            // scheduleReminder is handed its number.
            edit.commit();
            LocalReminder.scheduleReminder(context, reminderId, true);
        }
    }
}
