/*
 * Four screen orientations; isPortraitOrientation() is true only for Portrait and
 * PortraitUpsideDown.
 */
package app.config

enum class Orientation {
    Portrait,
    PortraitUpsideDown,
    LandscapeLeft,
    LandscapeRight,

    ;

    fun isPortraitOrientation() = this == Portrait || this == PortraitUpsideDown
}
