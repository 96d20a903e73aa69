/*
 * Hands a string read from the store to the originating ReadTask's StringCallback once TaskRunner
 * executes this task.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ReadCallbackTask extends TaskBase {
    public ReadTask task;
    public String value;

    public ReadCallbackTask(ReadTask readTask, String str) {
        this.task = readTask;
        this.value = str;
    }

    @Override
    public final void execute() {
        this.task.callback.onResult(this.value);
    }
}
