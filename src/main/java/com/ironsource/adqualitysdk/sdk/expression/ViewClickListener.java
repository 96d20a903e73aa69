/*
 * Makes a ClickProxy.ClickCallback run later. onClick posts a Task2 through CallResults.post and
 * returns. The task later calls the wrapped callback with the same proxy and view.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;

public final class ViewClickListener implements ClickProxy.ClickCallback {
    public final ClickProxy.ClickCallback callback;

    public ViewClickListener(ClickProxy.ClickCallback clickCallback) {
        this.callback = clickCallback;
    }

    @Override
    public final void onClick(ClickProxy clickProxy, View view) {
        // Final copies let the anonymous task capture the click arguments.
        final ClickProxy clickProxy2 = clickProxy;
        final View view2 = view;
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                ViewClickListener.this.callback.onClick(clickProxy2, view2);
            }
        });
    }
}
