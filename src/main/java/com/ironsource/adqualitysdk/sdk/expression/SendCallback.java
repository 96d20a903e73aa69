/*
 * Serves two uses through its two constructors. Built with a SendTask and an event, run hands the
 * event to the task's listener. Built with a reporter, URL, credentials, key and response
 * listener, onResult receives a boolean and may schedule a new SendTask through Clock.
 */
package com.ironsource.adqualitysdk.sdk.expression;


import org.json.JSONObject;

public final class SendCallback extends Task2 implements ExpiringStore.BoolCallback {
    public SendTask task;
    public JSONObject event;

    public SendCallback(SendTask task, JSONObject event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public final void run() {
        this.task.listener.onEventGenerated(this.event);
    }
    public EventReporter2 reporter;
    public String url;
    public Credentials credentials;
    public String key;
    public ResponseListener listener;

    public SendCallback(EventReporter2 reporter, String url, Credentials credentials, String key, ResponseListener listener) {
        this.reporter = reporter;
        this.url = url;
        this.credentials = credentials;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
        // A request is scheduled only when SdkConfig is enabled and the result is true; otherwise
        // nothing happens.
        if (SdkConfig.getInstance().isEnabled() && result) {
            Clock.schedule(new SendTask(this), this.url, this.credentials, this.key, this.listener);
        }
    }
}
