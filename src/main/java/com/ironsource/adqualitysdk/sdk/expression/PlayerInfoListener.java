/*
 * Makes an InfoListenerProxy.InfoCallback run later. handleInfo posts a Task2 that passes the
 * proxy, player and both int values to the wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements InfoListenerProxy.InfoCallback {
    public final InfoListenerProxy.InfoCallback callback;

    public PlayerInfoListener(InfoListenerProxy.InfoCallback infoCallback) {
        this.callback = infoCallback;
    }

    @Override
    public final boolean handleInfo(InfoListenerProxy infoListenerProxy, MediaPlayer mediaPlayer, int i, int i2) {
        final InfoListenerProxy infoListenerProxy2 = infoListenerProxy;
        final MediaPlayer mediaPlayer2 = mediaPlayer;
        final int i3 = i;
        final int i4 = i2;
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                PlayerInfoListener.this.callback.handleInfo(infoListenerProxy2, mediaPlayer2, i3, i4);
            }
        });
        // Returns false without waiting. The wrapped callback's result exists only after the
        // posted task runs, and it is discarded then.
        return false;
    }
}
