/*
 * A Runnable bound to a VideoPlayerView and an int type: type 0 calls VideoPlayerView.h with the
 * view, and any other type calls VideoPlayerView.i.
 */
package video.vastplayer.internal;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class VideoPlayerViewAction implements Runnable {
    public final int type;
    public final VideoPlayerView view;

    public VideoPlayerViewAction(VideoPlayerView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch(this.type){
            case 0:
                VideoPlayerView.h(this.view);
                return;
            default:
                VideoPlayerView.i(this.view);
                return;
        }
    }
}
