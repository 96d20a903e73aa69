/*
 * Enumerates six playback outcomes, from completion and skip to error and resume.
 */
package video.vastplayer.internal;

public enum PlaybackEvent {
    VIDEO_COMPLETED,
    VIDEO_SKIPPED,
    CLOSE_BUTTON_CLICKED,
    CLICKED,
    ERROR,
    RESUME;

    private PlaybackEvent() {
    }
}
