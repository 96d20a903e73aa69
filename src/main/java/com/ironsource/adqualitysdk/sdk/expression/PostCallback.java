/*
 * Holds a PostTask and the event it built; run hands that event to the task's listener.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import org.json.JSONObject;

public final class PostCallback extends Task2 {
    public PostTask task;
    public JSONObject event;

    public PostCallback(PostTask task, JSONObject event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public final void run() {
        this.task.listener.onEventGenerated(this.event);
    }
}
