/*
 * Carries a response string to a ResponseListener and calls onResponse with it only when executed,
 * which lets delivery be queued as a task.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ResponseTask extends TaskBase {
    public ResponseListener listener;
    public String response;

    public ResponseTask(ResponseListener listener, String str) {
        this.listener = listener;
        this.response = str;
    }

    @Override
    public final void execute() {
        this.listener.onResponse(this.response);
    }
}
