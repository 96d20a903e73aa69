package navtracking

/**
 * Records navigation visibility changes in the tracker.
 */
class NavigationTrackerCallback(private val tracker: NavigationTracker) {
    fun onVisibilityChanged(isVisible: Boolean) {
        tracker.isNavigationVisible = isVisible
    }
}
