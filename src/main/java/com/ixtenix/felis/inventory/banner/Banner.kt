package com.ixtenix.felis.inventory.banner

import android.graphics.Rect
import android.view.ViewGroup

/**
 * A placed banner ad container.
 */
interface Banner {
    /**
     * Displays the banner inside the given parent.
     */
    fun show(
        parent: ViewGroup,
        onShow: (Rect) -> Unit = {},
        onClick: () -> Unit = {},
    )

    /**
     * Hides the banner.
     */
    fun hide()

    /**
     * Align can have different cases and is relative to parent of container
     * It changes the alignment of container.
     */
    fun align(to: Alignment)

    /**
     * Alignment is relative to the parent of the container.
     */
    enum class Alignment {
        ALIGN_CHILD_TOP,
        ALIGN_CHILD_BOTTOM
    }
}
