/*
 * Makes a TouchListenerProxy.TouchCallback run later. handleTouch posts a Task2 that passes a copy
 * of the motion event to the wrapped callback. It returns false at once, so the wrapped callback's
 * boolean result is discarded.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements TouchListenerProxy.TouchCallback {
    public final TouchListenerProxy.TouchCallback callback;

    public TouchListener(TouchListenerProxy.TouchCallback touchCallback) {
        this.callback = touchCallback;
    }

    @Override
    public final boolean handleTouch(TouchListenerProxy touchListenerProxy, View view, MotionEvent motionEvent) {
        final TouchListenerProxy touchListenerProxy2 = touchListenerProxy;
        final View view2 = view;
        // MotionEvent.obtain makes a copy, because the framework may recycle the original event
        // after handleTouch returns and before the task runs.
        final MotionEvent motionEvent2 = MotionEvent.obtain(motionEvent);
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                TouchListener.this.callback.handleTouch(touchListenerProxy2, view2, motionEvent2);
            }
        });
        return false;
    }
}
