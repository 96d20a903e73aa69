package com.ixtenix.felis.inventory

import android.content.Context
import context.ContextBound

interface FullScreenInventory : ContextBound<Context> {
    fun isAvailable(): Boolean
    /**
     * Returns whether showing started; the callbacks receive a string identifier, and onClosed
     * also receives a boolean flag.
     */
    fun show(
        onShown: (String) -> Unit = { _ -> },
        onClosed: (String, Boolean) -> Unit = { _, _ -> },
        onClicked: (String) -> Unit = {},
    ): Boolean

    fun load(
        onLoaded: () -> Unit = {},
        onFailed: () -> Unit = {}
    )
}
