/*
 * A one-method interface that asks whether the view can play.
 */
package video;

/**
 * A view that plays a video ad.
 */
public interface VideoPlaybackListener {
    boolean isPlayable();
}
