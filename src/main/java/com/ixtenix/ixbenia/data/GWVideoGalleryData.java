/*
 * A mini game tile with an extra videoGallery flag, which defaults to false; getType still reports
 * MINI_GAME.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * The video gallery tile; it takes a mini game slot and opens the gallery.
 */
@Keep
public class GWVideoGalleryData extends GWMiniGame {
    private boolean videoGallery;

    public boolean isVideoGallery() {
        return videoGallery;
    }

    public void setVideoGallery(boolean videoGallery) {
        this.videoGallery = videoGallery;
    }
}
