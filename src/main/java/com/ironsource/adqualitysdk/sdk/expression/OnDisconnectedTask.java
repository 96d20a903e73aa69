/*
 * Runs the receiver's listener pass before clearing the connected flag, so the pass happens while
 * the flag still has its previous value.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class OnDisconnectedTask
extends TaskBase {
    public ReceiverTask task;

    public OnDisconnectedTask(ReceiverTask receiverTask) {
        this.task = receiverTask;
    }

    @Override
    public final void run() {
        this.task.receiver.checkListeners();
        ConnectivityReceiver.setConnectedState(this.task.receiver, false);
    }
}
