/*
 * Polls up to ten running tasks and passes the top activity of each task based in this app's
 * package to handleTopActivity.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.ActivityManager;
import android.content.Context;

public final class RunningTasksMonitor extends ForegroundMonitor {
    public RunningTasksMonitor(Context context, ForegroundListener foregroundListener) {
        super(context, foregroundListener);
    }

    @Override
    public final void check() {
        for (ActivityManager.RunningTaskInfo next : this.activityManager.getRunningTasks(10)) {
            if (next != null && isEqual(next.baseActivity.getPackageName())) {
                handleTopActivity(next.topActivity);
            }
        }
    }
}
