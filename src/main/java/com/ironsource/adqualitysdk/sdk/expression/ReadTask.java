/*
 * Reads one key from the store when run, which readAsync arranges on the shared handler thread,
 * then submits a ReadCallbackTask so the callback gets the value through TaskRunner.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ReadTask extends TaskBase {
    public ExpiringStore store;
    public String key;
    public final ExpiringStore.StringCallback callback;

    public ReadTask(ExpiringStore expiringStore, String str, ExpiringStore.StringCallback stringCallback) {
        this.store = expiringStore;
        this.key = str;
        this.callback = stringCallback;
    }

    @Override
    public final void execute() {
        String value = this.store.get(this.key);
        TaskRunner.submit(new ReadCallbackTask(this, value));
    }
}
