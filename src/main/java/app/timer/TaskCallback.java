/*
 * Receives each finish of a PausableTimer; isTimeout is false when the delay given to schedule was
 * zero or negative.
 */
package app.timer;

public interface TaskCallback {
    void onTaskFinished(PausableTimer timer, boolean isTimeout, Runnable runnable);
}
