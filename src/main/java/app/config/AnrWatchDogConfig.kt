/*
 * Watchdog settings: a threshold, the AnrAction to take and optional memory trim level filters.
 */
package app.config

data class AnrWatchDogConfig(
    val threshold: Long,
    val action: AnrAction,
    val memoryTrimLevelFilters: List<Int>?,
)
