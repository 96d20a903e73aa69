/*
 * Either Uninitialized, or Ready carrying the context and seller id given to initializeSdk.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.content.Context

sealed class InitState {
    object Uninitialized : InitState()
    class Ready(
        val applicationContext: Context,
        val sellerId: String
    ) : InitState()
}
