/*
 * Notifies a VideoAdViewFactory.VideoPlayerListener that the video started, passing the captured
 * duration and volume plus a ListenerNotifyTask built from the model. A new task is created on
 * every accept call.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;

import app.dispatch2.ListenerNotifyTask;

public final class VideoStartedConsumer implements Consumer {
    public final VastVideoPlayerModel model;
    public final float duration;
    public final float volume;

    public VideoStartedConsumer(VastVideoPlayerModel model, float duration, float volume) {
        this.model = model;
        this.duration = duration;
        this.volume = volume;
    }

    @Override
    public final void accept(Object o) {
        ((VideoAdViewFactory.VideoPlayerListener)o).onVideoStarted(this.duration, this.volume, new ListenerNotifyTask(this.model, 26));
    }
}
