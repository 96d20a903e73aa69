/*
 * Pause report posted by ForegroundWatcher; it runs only if no other activity started, resumed,
 * was created or was destroyed within the delay.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;

public final class PauseCheckTask extends TaskBase {
    public ForegroundWatcher owner;
    public Activity activity;

    public PauseCheckTask(ForegroundWatcher foregroundWatcher, Activity activity2) {
        this.owner = foregroundWatcher;
        this.activity = activity2;
    }

    @Override
    public final void runTask() {
        this.owner.resumePending = true;
        if (this.owner.listener != null) {
            this.owner.listener.onActivityPaused(this.activity);
        }
    }
}
