/*
 * Enumerates seven player phases, among them showing video or companion, pausing, idling and
 * closing.
 */
package video.vastplayer.internal;

public enum PlayerPhase {
    SHOW_VIDEO,
    SHOW_COMPANION,
    CLOSE_PLAYER,
    PAUSE_PLAYER,
    IDLE_PLAYER,
    VIDEO_COMPLETED_BEFORE_PAUSE,
    SHOW_COMPANION_AFTER_CLICK;

    private PlayerPhase() {
    }
}
