/*
 * Runs one header-bidding renderer ad instance through its selection lifecycle on top of
 * BaseAdInstance. notifyEvent activates the instance, checks that the adapter accepts a config and
 * starts network initialization. doLoad builds a config with bids from a second, header-bidding
 * storage. waitForResult reports thresholds, revenue partners and creative and campaign ids. The
 * resulting state decides what cleanup reports and releases.
 */
package com.ixtenix.inventory.navidad.core.selection.processors

import ad.loader.AdInstance
import ad.loader.BaseAdInstance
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
import app.container.AdConfig2
import app.container.AdSettings
import ads.result.store.AdStorage

/**
 * hbLoaderAdStorage is read for bids in doLoad and expired in unregister, while adStorage goes to
 * the base class.
 */
class HbRendererAdSelectorProcessor(
    adAdapter: AdAdapter,
    adUnit: AdUnits,
    adStorage: AdStorage,
    val hbLoaderAdStorage: AdStorage,
    taskExecutorService: TaskExecutor
) : BaseAdInstance(adAdapter, adUnit, adStorage, taskExecutorService) {

    /**
     * Set in waitForResult from "price_threshold". It stays null if that value is missing,
     * unparsable, zero or negative, so "0.5" gives 0.5 but "0" gives null.
     */
    var priceThreshold: Double? = null

    override fun getType(): AdInstance.Type2 = AdInstance.Type2.hbRenderer

    override fun notifyEvent(
        selectionContext: AdConfig2,
        selControllerCtx: AdSettings,
        activity: Activity?,
        priority: Int,
        coroutineScope: CoroutineScope
    ) {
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
        // A non-null result means the adapter refused the config, so the instance stops and no
        // initialization is launched.
        val error = adapter.getLoadResult(config)
        if (error != null) {
            LoggerProvider.getLogger().let {
                adapter.getAdUnitId()
                error.getReason()
            }
            state = AdInstance.State.stopped
            return
        }
        LoggerProvider.getLogger().let {
            adapter.getAdUnitId()
        }
        // The network initializes asynchronously in the given scope, and only when an activity is
        // available.
        if (activity != null) {
            coroutineScope.launch {
                adapter.initialize(activity)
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
        val bids = hbLoaderAdStorage.getUnexpiredResults(null)?.let { storedAds ->
            val adapterBids = storedAds
                .mapNotNull { it.adapter as? BiddingAdapter }
                .mapNotNull { it.findWinningContext(adapter) }
            // For networks other than Adx only the highest price is kept, with a missing price
            // counted as 0.0, so 1.2, null and 0.8 keep 1.2. An empty result becomes null, while
            // Adx gets every bid, even an empty list.
            if (adapter.getNetworkName() != "Adx") {
                listOf(adapterBids.maxByOrNull { it.price ?: 0.0 }).filterNotNull().takeIf { it.isNotEmpty() }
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
        ).apply { extras = params }
        // A filtered load is reported with its filter, and the instance reports stopped.
        val error = adapter.getLoadResult(config)
        return if (error != null) {
            adapter.getEventData().fetchBid(adapter, error)
            LoggerProvider.getLogger().let {
                adapter.getAdUnitId()
            }
            AdInstance.State.stopped
        } else {
            AdInstance.State.active
        }
    }

    override fun waitForResult(activity: Activity): AdInstance.State {
        val thresholdProvider = adapter as? PriceThresholdProvider
        this.priceThreshold = thresholdProvider?.getThresholdMap()?.get("price_threshold")?.toString()?.toDoubleOrNull()?.takeIf { it > 0 }
        // Takes the non-empty revenue partners of all listener bids, joined by ";", so "A", "" and
        // "B" give "A;B". The result is null without bids.
        val revenuePartner: String? = adapter.getListener()?.bids?.takeIf { it.isNotEmpty() }?.map {
            it.extras?.get("revenuePartner").takeUnless { s-> s.isNullOrEmpty() }
        }?.filterNotNull()?.joinToString(";")

        adapter.getEventData().onAdRewarded(
            adapter,
            AdapterCallbackParams(
                kvtT = priceThreshold,
                revenuePartner = revenuePartner,
                creativeId = getEntryValue(adapter, "creativeId"),
                campaignId = getEntryValue(adapter, "campaignId"),
            )
        )
        return super.waitForResult(activity)
    }

    /**
     * Reads key from the first bid whose placement equals the adapter's ad unit id. It is null
     * when nothing matches.
     */
    fun getEntryValue(adapter: AdAdapter, key: String): String? {
        return adapter.getListener()?.bids?.firstOrNull {
            it.placement == adapter.getAdUnitId() }?.extras?.get(key)
    }

    /**
     * Unlike priceThreshold, zero and negative values are kept here.
     */
    fun getKvtPrice(adapter: AdAdapter) : Double? {
        return (adapter as? PriceThresholdProvider)?.getThresholdMap()?.get("kvtT")?.toString()?.toDoubleOrNull()
    }

    override fun cleanup() {
        LoggerProvider.getLogger().let {
            adapter.getAdUnitId()
        }
        // A loaded instance is reported but not released. Failed and timed-out instances are
        // reported and released. Stopped and active ones are only released.
        when (state) {
            AdInstance.State.loaded -> {
                if (adapter.getListener() != null) {
                    val timestamp = System.currentTimeMillis().takeIf {
                        adapter.getListener() != null
                    }
                    adapter.getEventData().onAdFailed(
                        adapter,
                        AdapterCallbackParams(kvtT = getKvtPrice(adapter))
                    )
                } else {
                    LoggerProvider.getLogger().let {
                        adapter.getAdUnitId()
                    }
                }
            }

            AdInstance.State.failed, AdInstance.State.timeout -> {
                // The base result and the kvtT price are reported before release.
                adapter.getEventData().onBidWon(
                    adapter,
                    result,
                    getKvtPrice(adapter)
                )
                adapter.release()
            }

            AdInstance.State.stopped, AdInstance.State.active -> adapter.release()

            else -> {}
        }
    }

    /**
     * The loaded ad goes to storage; the stored header-bidding entries are expired by selection
     * and placement for every bid the config carried.
     */
    override fun unregister() {
        adHelper.addAdapter(adapter)
        // Nothing is expired without a listener config or bids.
        adapter.getListener()?.let { config ->
            config.bids?.forEach { bid ->
                hbLoaderAdStorage.expireMatching(config.getStartTimestamp(), bid.placement)
            }
        }
    }

    override fun destroy() {}
}
