/*
 * Task that, when run, cancels the stored event through TaskRunner.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class CancelTask extends TaskBase {
    public AbstractEvent event;

    public CancelTask(AbstractEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        TaskRunner.cancel(this.event);
    }
}
