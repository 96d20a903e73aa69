package com.ixtenix.inventory.navidad.core.selection.processors

import android.app.Activity
import app.adapter.AdapterCallbackParams
import app.ads.dispatch.BiddingAdapter
import app.runtime.TaskExecutor
import app.rtb.PriceThresholdProvider
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import almemex.AdUnitConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.marker.LoggerProvider
import ads.selectioncontext.AdConfig2
import ads.selectioncontext.AdSettings
import ads.storage.AdStorage

/**
 * Header-bidding renderer: it takes bids from ads stored in hbLoaderAdStorage and removes those
 * entries again on unregister.
 */
class HbRendererAdSelectorProcessor(
    adAdapter: AdAdapter,
    adUnit: AdUnits,
    adStorage: AdStorage,
    val hbLoaderAdStorage: AdStorage,
    taskExecutorService: TaskExecutor
) : BaseAdInstance(adAdapter, adUnit, adStorage, taskExecutorService) {

    var priceThreshold: Double? = null

    override fun getType(): AdInstance.Type2 = AdInstance.Type2.hbRenderer

    override fun preLoad(
        selectionContext: AdConfig2,
        selControllerCtx: AdSettings,
        activity: Activity?,
        priority: Int,
        coroutineScope: CoroutineScope
    ) {
        // The state is set to active before initialization, so an initialize error moves it to
        // stopped and no load is launched.
        state = AdInstance.State.active
        val config = AdUnitConfig(
            -1L,
            selectionContext,
            priority,
            units,
            true,
            null,
            true,
            null,
            null,
            null,
            null
        )
        adapter.setStorageHandle(adStorage.registerAdapter(adapter))

        val error = adapter.initialize(config)
        if (error != null) {
            LoggerProvider.logger.let {
                adapter.getPlacementId()
                error.getReason()
            }
            state = AdInstance.State.stopped
            return
        }
        LoggerProvider.logger.let {
            adapter.getPlacementId()
        }
        // Loading runs asynchronously in the given scope, and only when an activity is available.
        if (activity != null) {
            coroutineScope.launch {
                adapter.load(activity)
            }
        }
    }

    override fun doLoad(
        selectionContext: AdConfig2,
        selectorControllerContext: AdSettings,
        activity: Activity,
        priority: Int,
        params: Map<String, Any>?,
        previousInstance: AdInstance?
    ): AdInstance.State {
        // Bids from the stored header-bidding ads; outside of Adx only the highest one is passed on
        val bids = hbLoaderAdStorage.findAll(null)?.let { storedAds ->
            val adapterBids = storedAds
                .mapNotNull { it.adapter as? BiddingAdapter }
                .mapNotNull { it.getBid(adapter) }
            if (adapter.getAdProviderName() != "Adx") {
                listOf(adapterBids.maxByOrNull { it.price }).filterNotNull().takeIf { it.isNotEmpty() }
            } else {
                adapterBids
            }
        }

        val config = AdUnitConfig(
            -1L,
            selectionContext,
            priority,
            units,
            true,
            bids,
            true,
            null,
            null,
            null,
            null
        ).apply { extraParams = params }
        adapter.setStorageHandle(adStorage.registerAdapter(adapter))
        // A failed initialize is reported as a bid request that carries the error, and the
        // instance reports stopped.
        val error = adapter.initialize(config)
        return if (error != null) {
            adapter.getEventTracker().onBidRequest(adapter, error)
            LoggerProvider.logger.let {
                adapter.getPlacementId()
            }
            AdInstance.State.stopped
        } else {
            AdInstance.State.active
        }
    }

    override fun waitForResult(activity: Activity): AdInstance.State {
        val thresholdProvider = adapter as? PriceThresholdProvider
        // Only a positive numeric "price_threshold" is kept; zero, negative or unparsable values
        // give null.
        this.priceThreshold = thresholdProvider?.getThresholdMap()?.get("price_threshold")?.toString()?.toDoubleOrNull()?.takeIf { it > 0 }
        // Bids with no revenue partner are dropped; partners "a" and "b" join to "a;b". With no
        // bids the result is null.
        val revenuePartner: String? = adapter.getAdUnitConfig()?.bids?.takeIf { it.isNotEmpty() }?.map {
            it.extras["revenuePartner"].takeUnless { s-> s.isNullOrEmpty() }
        }?.filterNotNull()?.joinToString(";")

        adapter.getEventTracker().onBidResponse(
            adapter,
            AdapterCallbackParams(
                priceThreshold = priceThreshold,
                revenuePartner = revenuePartner,
                creativeId = getEntryValue(adapter, "creativeId"),
                campaignId = getEntryValue(adapter, "campaignId"),
                score = adapter.getScore(),
                adjustedScoreFactor = adapter.getAdjustedScoreFactor()
            )
        )
        return super.waitForResult(activity)
    }

    /**
     * Reads the extra from the first bid whose placement matches the adapter's placement id, or
     * returns null.
     */
    fun getEntryValue(adapter: AdAdapter, key: String): String? {
        return adapter.getAdUnitConfig()?.bids?.firstOrNull {
            it.placement == adapter.getPlacementId() }?.extras?.get(key)
    }

    fun getKvtPrice(adapter: AdAdapter) : Double? {
        return (adapter as? PriceThresholdProvider)?.getThresholdMap()?.get("kvtT")?.toString()?.toDoubleOrNull()
    }

    override fun cleanup() {
        LoggerProvider.logger.let {
            adapter.getPlacementId()
        }
        // A ready ad is reported as bid-ready and its adapter is kept. Finished states report the
        // win and then clean up. Stopped and active instances are only cleaned up.
        when (state) {
            AdInstance.State.ready -> {
                if (adapter.getAdUnitConfig() != null) {
                    val timestamp = System.currentTimeMillis().takeIf {
                        adapter.getAdUnitConfig() != null
                    }
                    adapter.getEventTracker().onBidReady(
                        adapter,
                        AdapterCallbackParams(priceThreshold = getKvtPrice(adapter))
                    )
                } else {
                    LoggerProvider.logger.let {
                        adapter.getPlacementId()
                    }
                }
            }

            AdInstance.State.success, AdInstance.State.failure -> {
                adapter.getEventTracker().onBidWon(
                    adapter,
                    result,
                    getKvtPrice(adapter)
                )
                adapter.cleanup()
            }

            AdInstance.State.stopped, AdInstance.State.active -> adapter.cleanup()

            else -> {}
        }
    }

    /**
     * The stored header-bidding entries are removed by load id and adapter name for every bid the
     * config carried.
     */
    override fun unregister() {
        adStorage.unregisterAdapter(adapter)
        adapter.getAdUnitConfig()?.let { config ->
            config.selectionContext?.controllerContext?.release(executor)
            config.bids?.forEach { bid ->
                hbLoaderAdStorage.remove(config.getLoadId(), bid.adapterName)
            }
        }
    }

    override fun destroy() {}
}
