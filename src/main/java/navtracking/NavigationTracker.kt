package navtracking

/**
 * Whether one of the app's own screens (navigation destinations) is shown over the game.
 */
object NavigationTracker {
    @Volatile
    var isNavigationVisible: Boolean = false
}
