/*
 * Task that, when run, calls onDone on its stored ExpiringStore touch callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ResultTask extends TaskBase {

    public ExpiringStore.TouchCallback callback;

    public ResultTask(ExpiringStore.TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onDone();
    }
}
