package com.ixtenix.felis.inventory.mrec

import android.view.ViewGroup

/**
 * Callbacks default to empty lambdas, so callers may omit them.
 */
interface MediumRectangle {
    /**
     * Shows a medium rectangle advertisement in the given group.
     */
    fun show(
        group: ViewGroup,
        onShowFinish: () -> Unit = {}
    )

    /**
     * Loads a medium rectangle advertisement.
     */
    fun load(
        onLoadSuccess: () -> Unit = {},
        onLoadFailure: () -> Unit = {}
    )
}
