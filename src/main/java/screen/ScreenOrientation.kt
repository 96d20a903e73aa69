/*
 * Lists four screen orientations: portrait, landscape and the reversed form of each.
 */
package screen

enum class ScreenOrientation {
    Portrait,
    Landscape,
    ReversePortrait,
    ReverseLandscape
}
