package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;

/**
 * A task that collects extra info for an activity.
 */
public final class ActivityRunnable extends TaskBase {

    public Activity activity;

    /**
     * Create a new instance of this object with the given data.
     *
     * @param activity the activity to send to extra info
     */
    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws Exception {
        ExtraInfo.collectInfo(activity);
    }
}
