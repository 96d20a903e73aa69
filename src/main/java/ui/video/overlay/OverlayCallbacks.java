/*
 * A single method that the overlay calls to hide the player view.
 */
package ui.video.overlay;

/**
 * The video view as its overlay (replay and mute buttons, countdown) sees it.
 */
public interface OverlayCallbacks {
    void hidePlayerView();
}
