/*
 * Describes a full-screen ad slot that is also a Context Loader: an availability check, a show
 * returning Boolean with string-tagged callbacks, and a callback-based load, all callbacks
 * defaulting to no-ops.
 */
package com.ixtenix.felis.inventory

import android.content.Context
import util.loader.Loader

interface FullScreenInventory : Loader<Context> {
    fun isAvailable(): Boolean
    fun show(
        onShown: (String) -> Unit = { _ -> },
        onClosed: (String, Boolean) -> Unit = { _, _ -> },
        onFailed: (String) -> Unit = {},
    ): Boolean

    fun load(
        onLoaded: () -> Unit = {},
        onFailed: () -> Unit = {}
    )
}
