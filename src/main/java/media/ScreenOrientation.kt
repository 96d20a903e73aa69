/*
 * Names three orientation choices, ANY, PORTRAIT and LANDSCAPE, with an empty companion.
 */
package media

enum class ScreenOrientation {
    ANY,
    PORTRAIT,
    LANDSCAPE;
    companion object
}
