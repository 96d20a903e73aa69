/*
 * Holds a mute flag and applies it to a VideoPlayerView's mute icon; VolumeChangeListener builds
 * one on each volume change.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class MuteIconConsumer implements Consumer {
    public final boolean muted;

    public MuteIconConsumer(boolean muted) {
        this.muted = muted;
    }

    @Override
    public final void accept(Object o) {
        ((VideoPlayerView)o).changeMuteIcon(this.muted);
    }
}
