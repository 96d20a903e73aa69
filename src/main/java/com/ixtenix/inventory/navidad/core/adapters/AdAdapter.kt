/*
 * Declares the contract shared by ad adapters such as the banner and MREC ones: loading via loadAd
 * with a delegate and config, reporting load, show, price and timing state, and releasing. Only
 * initialize and getCallbackParameters have default bodies, so every other member must be
 * implemented.
 */
package com.ixtenix.inventory.navidad.core.adapters

import android.app.Activity
import ads.reporting.AdEventListener
import ads.result.store.AdUnitState
import almemex.AdUnitConfig
import app.adapter.AdDelegate
import app.filter.AdapterFilter

interface AdAdapter {

    fun setListener(listener: AdUnitConfig?)

    fun getListener(): AdUnitConfig?

    suspend fun initialize(adContext: Activity) {
    }

    fun isLoaded(): Boolean

    fun isShowing(): Boolean
    fun setPrice(price: Double?)

    fun getAdUnitId(): String

    fun getEventData(): AdEventListener

    fun setPriority(priority: Int)

    fun getPrice(): Double?

    fun getLtv(): Double?

    fun getLoadTimeMillis(): Long

    fun loadAd(delegate: AdDelegate, activity: Activity?, config: AdUnitConfig)

    fun release()

    fun attach(activity: Activity?)

    fun getNetworkName(): String
    
    /**
     * Defaults to an empty map, so adapters without callback parameters can leave this out.
     */
    fun getCallbackParameters(): Map<String, String> {
        return emptyMap()
    }

    fun getPlacements(): List<AdUnitState>

    fun getAdUnits(): List<AdUnitState>

    fun getLoadResult(config: AdUnitConfig): AdapterFilter?
}
