/*
 * Completion listener that hands the finished MediaPlayer and its stored target to a static
 * method. Kind 0 calls d8_2.a with the target cast to d8_2. Any other kind calls
 * SystemMediaPlayer.e with it cast to SystemMediaPlayer.
 */
package app.dispatch2;

import android.media.MediaPlayer;

import com.inmobi.media.d8_2;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

/** Forwards playback completion to the handler selected by the kind. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlaybackCompletionListener(Object t, int k) {
        kind = k;
        target = t;
    }

    @Override public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0:
                d8_2.a((d8_2) target, player);
                return;
            default:
                SystemMediaPlayer.e((SystemMediaPlayer) target, player);
        }
    }
}
