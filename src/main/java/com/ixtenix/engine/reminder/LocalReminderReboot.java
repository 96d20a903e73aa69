package com.ixtenix.engine.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

import app.dispatch.AppExecutors;

import app.core.services.AnalyticsHub;

/**
 * Defers its work to the single background worker.
 */
public class LocalReminderReboot extends BroadcastReceiver {

    public static final int requestCode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        FelisErrorReporting.reportBreadcrumb("LocalReminderReboot", "start");
        // The app component (with its performance tracker) is made before the reminders are re-armed.
        AnalyticsHub.getComponent().performanceTracker();

        // Queued on the single worker, so onReceive returns without waiting for the task. It re-arms
        // the alarms of the stored reminders that are still in the future.
        Runnable task = () -> {
            int reminderCount = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("reminderId", 0);
            for (int reminderId = 0; reminderId < reminderCount; reminderId++) {
                LocalReminder.scheduleReminder(context, reminderId, false);
            }
        };
        AppExecutors.getSingleWorker().execute(task);

        FelisErrorReporting.reportBreadcrumb("LocalReminderReboot", "end");
    }

}
