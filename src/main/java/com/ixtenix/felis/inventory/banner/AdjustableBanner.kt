package com.ixtenix.felis.inventory.banner

/**
 * Banner whose ad can be preloaded before it is attached.
 */
interface AdjustableBanner : Banner {
    /**
     * Pre loads the banner
     * Based on the result it calls the callback
     */
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {},
    )
}
