package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class SendCallback extends Task2 {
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
}
