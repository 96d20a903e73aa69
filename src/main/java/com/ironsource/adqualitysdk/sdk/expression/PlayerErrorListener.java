/*
 * Makes a SeekCompleteProxy.SeekCallback run later. handleSeekComplete posts a Task2 through
 * CallResults.post and returns at once. The task later passes the same proxy and player to the
 * wrapped callback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements SeekCompleteProxy.SeekCallback {

    public final SeekCompleteProxy.SeekCallback callback;

    public PlayerErrorListener(SeekCompleteProxy.SeekCallback seekCallback) {
        this.callback = seekCallback;
    }

    @Override
    public final void handleSeekComplete(SeekCompleteProxy seekCompleteProxy, MediaPlayer mediaPlayer) {
        // Final copies let the anonymous task capture the callback's arguments.
        final SeekCompleteProxy seekCompleteProxy2 = seekCompleteProxy;
        final MediaPlayer mediaPlayer2 = mediaPlayer;
        CallResults.post(new Task2() {
            @Override
            public final void execute() {
                PlayerErrorListener.this.callback.handleSeekComplete(seekCompleteProxy2, mediaPlayer2);
            }
        });
    }
}
