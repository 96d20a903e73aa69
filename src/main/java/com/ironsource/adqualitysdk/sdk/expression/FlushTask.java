/*
 * Task that, when run, flushes the pending data of the EventForwarder's SegmentStore through
 * SegmentStore.flushPending.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class FlushTask extends TaskBase {

    public EventForwarder outer;

    public FlushTask(EventForwarder outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        SegmentStore.flushPending(this.outer.segmentStore);
    }
}
