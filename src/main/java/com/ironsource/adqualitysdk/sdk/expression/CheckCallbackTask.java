/*
 * Delivers the outcome of a store freshness check by passing the saved boolean to the callback of
 * the CheckTask that produced it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CheckCallbackTask extends TaskBase {
    public CheckTask task;
    public boolean result;

    public CheckCallbackTask(CheckTask checkTask, boolean z) {
        this.task = checkTask;
        this.result = z;
    }

    @Override
    public final void execute() {
        this.task.callback.onResult(this.result);
    }
}
