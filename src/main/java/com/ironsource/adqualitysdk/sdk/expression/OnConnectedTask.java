/*
 * Sets the receiver's connected flag first and then calls complete on each listener, so listeners
 * see the flag already set.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class OnConnectedTask
extends TaskBase {
    public ReceiverTask task;

    public OnConnectedTask(ReceiverTask receiverTask) {
        this.task = receiverTask;
    }

    @Override
    public final void run() {
        ConnectivityReceiver.setConnectedState(this.task.receiver, true);
        this.task.receiver.notifyListeners();
    }
}
