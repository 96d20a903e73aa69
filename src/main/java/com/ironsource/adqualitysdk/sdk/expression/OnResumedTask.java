/*
 * Clears the receiver's connected flag and then runs its listener pass. This is the reverse of
 * OnDisconnectedTask's order.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class OnResumedTask
extends TaskBase {
    public ReceiverTask task;

    public OnResumedTask(ReceiverTask receiverTask) {
        this.task = receiverTask;
    }

    @Override
    public final void run() {
        ConnectivityReceiver.setConnectedState(this.task.receiver, false);
        this.task.receiver.checkListeners();
    }
}
