/*
 * Calls may arrive on the timer thread, so implementations must not assume the caller's thread.
 */
package timer3;

/**
 * Owner of a PausableTimer: told when the timer's state changes, with true when the scheduled
 * timeout ran out on the timer thread and false when a start had no time left to wait.
 */
public interface TimerCallback {
    void runStateChange(boolean expired);
}
