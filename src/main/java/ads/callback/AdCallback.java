/*
 * Single-method hook a session calls to start video playback.
 */
package ads.callback;

/**
 * A plugin that plays a video in its renderer session.
 */
public interface AdCallback {
    void playVideo();
}
