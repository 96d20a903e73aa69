/*
 * Touch click listener subclass that adds only a reference to its VideoRendererView.
 */
package video.renderer;

import ad.touch.TouchClickListener;

public class VideoAdView extends TouchClickListener {

    public final VideoRendererView player;

    public VideoAdView(VideoRendererView player) {

        super();
        this.player = player;
    }
}
