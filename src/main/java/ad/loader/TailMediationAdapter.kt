/*
 * Wraps an adapter as a tail-mediation instance: doLoad gathers demand bids and a score price,
 * registers the adapter and runs its filters, returning stopped when filtered and active
 * otherwise. That state later drives cleanup, while waitForResult only announces the load start
 * before the base class waits.
 */
package ad.loader

import ads.marker.LoggerProvider
import almemex.RetryHelper
import android.app.Activity
import app.adapter.AdapterCallbackParams
import app.rtb.BidInfo
import app.runtime.TaskExecutor
import app.selection.AdConfig
import app.selection.AdSettings
import app.storage.AdStorage
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import kotlinx.coroutines.CoroutineScope

class TailMediationAdapter:
    BaseAdInstance {

    private val hbLoaderStorage: AdStorage

    constructor(adAdapter: AdAdapter, adUnit: AdUnits, adStorage: AdStorage, hbLoaderAdStorage: AdStorage, taskExecutorService: TaskExecutor):
        super(adAdapter, adUnit, adStorage, taskExecutorService) {
            this.hbLoaderStorage = hbLoaderAdStorage
        }

    override fun getType(): AdInstance.Type {
        return AdInstance.Type.tailMediation
    }

    override fun doLoad(
        adConfig: AdConfig?,
        adInstanceConfig: AdSettings?,
        activity: Activity?,
        priceFactor: Int,
        adContext: MutableMap<String, Any>?,
        scoreSource: AdInstance?
    ): AdInstance.State {

        // Holds ad ids, not a response body: the hbLoaderStorage item's id, possibly followed by
        // the score source's id joined with ';', e.g. "h1" and "s2" give "h1;s2".
        var amazonAdResponse: String? = null

        val demandBids = ArrayList<BidInfo>()
        // Placeholder first entry, so demandBids always has at least one element when handed to
        // RetryHelper.
        val demandBid = BidInfo()
        demandBids.add(demandBid)

        // get amazon hb ad
        val hbItems = hbLoaderStorage.getAll(null)
        // Only the first item matching both the provider id and the RtbAdAdapter type is used; a
        // null list or no match leaves just the placeholder bid.
        hbItems?.firstOrNull { it.adapter.getAdProviderId() == "Amazon" && (it.adapter is RtbAdAdapter) }?.let { hbItem ->
            val amazonAdapter = hbItem.adapter as RtbAdAdapter
            LoggerProvider.getLogger().let { it.debug("HB found bid: {}", amazonAdapter.getBidInfo()) }
            amazonAdapter.getBidInfo()?.let { demandBids.add(it) }
            // Only the key's presence is checked, and what is kept is the item's ad id.
            if (amazonAdapter.getBidInfo()?.extraData?.containsKey("amazon_ad_response") == true) {
                amazonAdResponse = hbItem.adapter.getAdId()
            }

            val amazonAdError = amazonAdapter.getBidInfo()?.extraData?.get("amazon_ad_error")
            if(amazonAdError != null) {
                // Copies the error onto the retry helper the adapter already holds; if it has
                // none, the error is dropped.
                adapter.getRetryHelper()?.getBidInfo()?.extraData?.set("amazon_ad_error", amazonAdError)
            }
        }

        var scoreBidScore: Double? = null
        var scoreBidPrice: Double? = null

        // Falls back to this instance's adapter when scoreSource or its adapter is null; then the
        // price is still used but no ad id is appended below.
        val scorePrevious = scoreSource?.adapter ?: adapter
        val adapterScore: Double? = scorePrevious.getScorePrice()
        if (adapterScore != null) {
            // found score exists - used it
            scoreBidPrice = adapterScore
            scoreSource?.adapter?.let {source -> // score comes from another instance - append its ad id
                amazonAdResponse = if (amazonAdResponse.isNullOrBlank())
                    source.getAdId()
                else
                    amazonAdResponse + ";" + source.getAdId()
            }

            scoreBidScore = scorePrevious.getScore()
            LoggerProvider.getLogger().info("Setting score: ${scorePrevious.getScorePrice()} on ${adapter.getAdId()}")
        }

        // Registered before filtering, so a filtered load still leaves the adapter registered
        // until unregister() runs.
        adapter.setRegistration(adapterRegistry.register(adapter))

        val retryHelper = RetryHelper(-1, adConfig, priceFactor, units, false, demandBids, true, amazonAdResponse, scoreBidPrice, scoreBidScore, null)
        // A non-null result from checkFilters is the filter reason; returning stopped makes
        // cleanup release the adapter.
        adapter.checkFilters(retryHelper)?.let { // check for filter
            adapter.getEventListener().onAdFiltered(adapter, it)
            LoggerProvider.getLogger().info("TailMediationAdapter[${adapter.getAdId()}] is filtered with: ${it}")
            return AdInstance.State.stopped
        }

        return AdInstance.State.active
    }

    override fun waitForResult(activity: Activity?): AdInstance.State {
        // Each field is null when the adapter holds no retry helper.
        val adapterCallbackParams = AdapterCallbackParams(loadId = adapter.getRetryHelper()?.loadId, bidRequest = adapter.getRetryHelper()?.getBidRequest(), reportingData = adapter.getRetryHelper()?.reportingData)

        adapter.getEventListener().onAdLoadStarted(adapter, adapterCallbackParams)
        return super.waitForResult(activity)
    }

    override fun notifyEvent(
        selectionContext: AdConfig,
        selControllerCtx: AdSettings,
        activity: Activity?,
        priceFactor: Int,
        coroutineScope: CoroutineScope
    ) {
        // NoOp
    }

    override fun destroy() {
        adapter.release()
    }

    override fun unregister() {
        adapterRegistry.unregister(adapter)

        // Skipped when the retry helper, its config or its settings is null.
        adapter.getRetryHelper()?.adConfig?.settings?.detach(executor)
    }

    override fun cleanup() {
        LoggerProvider.getLogger().debug(
            "TailMediation cleanup: {}", state
        )

        // none and stopped only release; active reports a cancellation without releasing;
        // impression and expired report the result, then release; other states are left untouched.
        when (state) {
            AdInstance.State.none -> {
                adapter.release()
            }

            AdInstance.State.active -> {
                if (adapter.getRetryHelper() != null) {
                    System.currentTimeMillis()
                }
                adapter.getEventListener().onAdCancelled(adapter, null)
            }

            AdInstance.State.impression, AdInstance.State.expired -> {
                adapter.getEventListener().onAdResult(adapter, result, null)
                adapter.release()
            }

            AdInstance.State.stopped -> {
                adapter.release()
            }

            else -> {}
        }
    }
}
