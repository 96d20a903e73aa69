/*
 * Task that, when run, reports its stored response as an error to the listener reached through the
 * owner's forwarder.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class EventDispatchTask extends TaskBase {
    public EventCallback owner;
    public HttpResponse response;

    public EventDispatchTask(EventCallback ownerObject, HttpResponse quiverResponse) {
        this.owner = ownerObject;
        this.response = quiverResponse;
    }

    @Override
    public final void run() {
        this.owner.forwarder.sender.onError(this.response);
    }
}
