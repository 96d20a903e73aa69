/*
 * Forwards activity destruction to the revenue reporter: each onActivityDestroyed queues, through
 * CallResults, a ReportTask that holds this callback and its reporter.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;

public final class ActivityCallbacks extends ActivityLifecycleAdapter {
    public final RevenueReporter reporter;

    public ActivityCallbacks(RevenueReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        CallResults.run(new ReportTask(this));
    }
}
