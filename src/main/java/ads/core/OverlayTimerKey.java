/*
 * Names the four button timings that DelayedActionQueue records by key.
 */
package ads.core;

public enum OverlayTimerKey {

    ENABLE_CLICK_AFTER,
    SHOW_CLOSE_BUTTON_AFTER,
    SKIP_BUTTON_VISIBLE_DELAY,
    CLOSE_BUTTON_VISIBLE_DELAY,

}
