/*
 * A process-wide flag; it is volatile, so a write on one thread is seen by reads on other threads.
 */
package sessionstate

/**
 * Whether the game activity is between onResume and onPause; session tracking reacts to
 * anti-addiction restriction changes only then.
 */
object SessionState {
    @JvmField
    @Volatile
    var isActivityResumed: Boolean = false
}
