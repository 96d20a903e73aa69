package com.ixtenix.engine.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

import tasks.FelisHttpRequest;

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
        AnalyticsHub.getPerformanceTracker().start();

        // Queued on the single worker, so onReceive returns without waiting for the task.
        Runnable task = new FelisHttpRequest(context, 3);
        AppExecutors.getSingleWorker().execute(task);

        FelisErrorReporting.reportBreadcrumb("LocalReminderReboot", "end");
    }

}
