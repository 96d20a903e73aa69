/*
 * Applied to a VideoPlayerView with a position and duration captured earlier: it updates the
 * view's progress bar, then passes the position and the same view to presenter.c.onProgressChange.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ProgressUpdateConsumer implements Consumer {
    public final b_2 presenter;
    public final long position;
    public final long duration;

    public ProgressUpdateConsumer(b_2 presenter, long position, long duration) {
        this.presenter = presenter;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void accept(Object o) {
        VideoPlayerView videoPlayerView = (VideoPlayerView)o;
        videoPlayerView.updateProgressBar(this.position, this.duration);
        // Runs after the bar update, so onProgressChange is called with the view already showing
        // this position.
        this.presenter.c.onProgressChange(this.position, videoPlayerView);
    }
}
