/*
 * Possible responses to a detected ANR, each with a fixed Int code that does not depend on
 * declaration order.
 */
package app.config

enum class AnrAction(val code: Int) {
    CRASH_PROCESS(0),
    NON_FATAL_REPORT(1),
    KILL_PROCESS(2);

    companion object
}
