/*
 * applyConfig takes the four delays as unparsed strings. Scheduled actions are cancelled through
 * cancelPending, which the MRAID plugin calls on release.
 */
package ads.core;

/**
 * The timing host of a plugin: runs the plugin's delayed actions (close button, click enabling)
 * and pauses them with the session.
 */
public interface AdHost {
    void applyConfig(String showCloseButtonAfter, String enableClickAfter, String skipButtonVisibleDelay, String closeButtonVisibleDelay);

    void scheduleAfterSeconds(int delaySeconds, Runnable action);

    void cancelPending();
}
