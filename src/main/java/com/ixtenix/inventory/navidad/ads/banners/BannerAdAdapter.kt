/*
 * Extends the shared ad adapter contract with banner needs: refresh and load-timeout intervals in
 * milliseconds, a size built from a context, and view creation.
 */
package com.ixtenix.inventory.navidad.ads.banners

import ad.type.AdSize2
import android.content.Context
import android.view.View
import app.adapter.ActivityAdCallback
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter

interface BannerAdAdapter : AdAdapter {
    fun getRefreshIntervalMillis(): Long
    fun getLoadTimeoutMillis(): Long
    fun createBannerContainer(appContext: Context): AdSize2
    fun createView(appContext: ActivityAdCallback): View?
}
