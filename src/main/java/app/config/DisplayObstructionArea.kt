/*
 * Pairs an Android Rect with a flag that marks whether the area is transparent.
 */
package app.config

import android.graphics.Rect

data class DisplayObstructionArea(
    val rect: Rect,
    val isTransparent: Boolean,
)
