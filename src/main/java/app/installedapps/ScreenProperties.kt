package app.installedapps

/**
 * Properties of the screen.
 * @param width width of the screen
 * @param height height of the screen
 * @param size screen size
 * @param dpi screen dpi
 */
data class ScreenProperties(
    val width: Int,
    val height: Int,
    val size: Int,
    val dpi: Int,
)
