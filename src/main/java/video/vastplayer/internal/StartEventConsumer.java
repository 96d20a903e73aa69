/*
 * Captures a duration and a volume and later passes both, duration first, to onStart of a
 * VastVideoPlayer.EventListener argument cast without a check.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class StartEventConsumer implements Consumer {
    public final float duration;
    public final float volume;

    public StartEventConsumer(float duration, float volume) {
        this.duration = duration;
        this.volume = volume;
    }

    @Override
    public final void accept(Object o) {
        ((VastVideoPlayer.EventListener)o).onStart(this.duration, this.volume);
    }
}
