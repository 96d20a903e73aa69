/*
 * A Runnable that passes a captured width and height to a static layout helper: VideoPlayerView.e
 * for type 0 and VastElementView.a for any other type.
 */
package video.vastplayer.internal;

import android.view.ViewGroup;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class ViewLayoutRunnable implements Runnable {
    public final int type;
    /**
     * Stored as Object though the constructor takes a ViewGroup, and run casts it to
     * VideoPlayerView or VastElementView by type, so the view must be the matching kind.
     */
    public final Object view;
    public final int width;
    public final int height;

    public ViewLayoutRunnable(ViewGroup view, int width, int height, int type) {
        this.type = type;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch(this.type){
            case 0:
                VideoPlayerView.e((VideoPlayerView)this.view, this.width, this.height);
                return;
            default:
                VastElementView.a((VastElementView)this.view, this.width, this.height);
                return;
        }
    }
}
