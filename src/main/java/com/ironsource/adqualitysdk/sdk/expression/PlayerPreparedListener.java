/*
 * Makes a PlayerListenerProxy.PlayerCallback run later. handlePlayerEvent posts a Task2 through
 * CallResults.post and returns. The task later passes the same proxy and player to the wrapped
 * callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements PlayerListenerProxy.PlayerCallback {
    public final PlayerListenerProxy.PlayerCallback callback;

    public PlayerPreparedListener(PlayerListenerProxy.PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public final void handlePlayerEvent(PlayerListenerProxy playerListenerProxy, MediaPlayer mediaPlayer) {
        // Final copies let the anonymous task capture the event arguments.
        final PlayerListenerProxy playerListenerProxy2 = playerListenerProxy;
        final MediaPlayer mediaPlayer2 = mediaPlayer;
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                PlayerPreparedListener.this.callback.handlePlayerEvent(playerListenerProxy2, mediaPlayer2);
            }
        });
    }
}
