/*
 * Task that passes the stored HttpResponse to the listener's onError callback when the runner
 * executes it. Any exception thrown by the listener propagates out of run.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class DeliverTask
extends TaskBase {
    public Listener listener;
    public HttpResponse response;

    public DeliverTask(Listener listener, HttpResponse httpResponse) {
        this.listener = listener;
        this.response = httpResponse;
    }

    @Override
    public final void run() throws Exception {
        this.listener.onError(this.response);
    }
}
