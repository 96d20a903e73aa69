/*
 * Runs a freshness check against the store, then submits a CheckCallbackTask to TaskRunner so the
 * caller's callback gets the answer there.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CheckTask extends TaskBase {
    public ExpiringStore store;
    public String key;
    public long ttl;
    public final ExpiringStore.BoolCallback callback;

    public CheckTask(ExpiringStore expiringStore, String str, long j, ExpiringStore.BoolCallback boolCallback) {
        this.store = expiringStore;
        this.key = str;
        this.ttl = j;
        this.callback = boolCallback;
    }

    @Override
    public final void execute() {
        // isFresh runs now, on whatever thread executes this task; the callback only sees the
        // value once TaskRunner runs the wrapper.
        TaskRunner.submit(new CheckCallbackTask(this, this.store.isFresh(this.key, this.ttl)));
    }
}
