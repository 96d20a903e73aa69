/*
 * Two priority levels for state updaters, with FIRST ordered before SECOND.
 */
package compliance.updater

enum class UpdatePriority {
    FIRST, SECOND
}
