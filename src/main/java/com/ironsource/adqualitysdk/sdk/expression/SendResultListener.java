/*
 * Completion hook tied to a SendTask. On complete it removes itself from the queue of the
 * reporter's EventBus, reached through the task's SendCallback. It then sends the same credentials
 * and listener again via sendNow.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class SendResultListener implements Task3 {
    public SendTask task;
    public Credentials credentials;
    public ResponseListener listener;

    public SendResultListener(SendTask task, Credentials credentials, ResponseListener listener) {
        this.task = task;
        this.credentials = credentials;
        this.listener = listener;
    }

    @Override
    public final void complete() {
        EventReporter2.getBus(this.task.sendCallback.reporter).getQueue().remove(this);
        EventReporter2.sendNow(this.task.sendCallback.reporter, this.credentials, this.listener);
    }
}
