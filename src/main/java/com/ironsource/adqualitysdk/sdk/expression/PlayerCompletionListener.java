/*
 * Makes a PreparedListenerProxy.PreparedCallback run later. handlePrepared only posts a Task2
 * through CallResults.post and returns. The task then passes the same proxy and player to the
 * wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements PreparedListenerProxy.PreparedCallback {

    public final PreparedListenerProxy.PreparedCallback callback;

    public PlayerCompletionListener(PreparedListenerProxy.PreparedCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void handlePrepared(PreparedListenerProxy preparedListenerProxy, MediaPlayer mediaPlayer) {
        // The arguments are copied to final locals so that the anonymous task can capture them.
        final PreparedListenerProxy preparedListenerProxy2 = preparedListenerProxy;
        final MediaPlayer mediaPlayer2 = mediaPlayer;
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                PlayerCompletionListener.this.callback.handlePrepared(preparedListenerProxy2, mediaPlayer2);
            }
        });
    }
}
