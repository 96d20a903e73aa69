/*
 * Task that, when run, passes its stored response and text to the success callback of the listener
 * reached through the owner's forwarder.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class SendStringTask extends TaskBase {
    public EventCallback owner;
    public HttpResponse response;
    public String text;

    public SendStringTask(EventCallback ownerObject, HttpResponse quiverResponse, String content) {
        this.owner = ownerObject;
        this.response = quiverResponse;
        this.text = content;
    }

    @Override
    public final void run() {
        this.owner.forwarder.sender.onSuccess(this.response, this.text);
    }
}
