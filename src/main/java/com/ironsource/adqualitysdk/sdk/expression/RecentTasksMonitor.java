/*
 * Polls this app's tasks through getAppTasks and passes to handleTopActivity the top activity of
 * each task whose base activity belongs to this package.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.ActivityManager;
import android.content.Context;

public final class RecentTasksMonitor extends ForegroundMonitor {
    public RecentTasksMonitor(Context context, ForegroundListener foregroundListener) {
        super(context, foregroundListener);
    }

    @Override
    public final void check() {
        for (ActivityManager.AppTask task : this.activityManager.getAppTasks()) {
            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
            if (!(taskInfo == null || taskInfo.baseActivity == null)) {
                // The ternary is true exactly when isEqual is true.
                if ((isEqual(taskInfo.baseActivity.getPackageName()) ? 8 : '\'') != '\'') {
                    handleTopActivity(taskInfo.topActivity);
                }
            }
        }
    }
}
