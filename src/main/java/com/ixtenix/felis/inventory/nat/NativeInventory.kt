/*
 * Declares how a native ad is loaded with optional success and failure callbacks, wired to views
 * and callbacks, then closed.
 */
package com.ixtenix.felis.inventory.nat

import android.view.View

interface NativeInventory {
    fun load(onLoaded: () -> Unit = {}, onFailed: () -> Unit = {})
    fun initialize(
        onEvent: (String, Boolean) -> Unit,
        onFailure: (String) -> Unit,
        onDismiss: (String) -> Unit,
        views: Map<String, View>
    )
    fun close()
}
