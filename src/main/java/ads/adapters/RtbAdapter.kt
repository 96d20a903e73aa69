/*
 * Fetches a bid for an RTB interstitial. fetchBid builds a bidder config, has the bid processor
 * parse the RTB response for the current screen size, and keeps the winning context. The extras
 * from one fetch go into the next fetch's config, so state carries across calls.
 */
package ads.adapters

import ad.type.AdType
import almemex.AdUnitConfig
import android.content.Context
import app.ads.AppServices
import app.ads.dispatch.RtbBidProcessor
import app.ads.dispatch.RtbInterstitialAdapter
import app.filter.AdapterFilter
import app.rtb.BidderConfig
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import app.factory.FactoryImplementation
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import app.ads.presenter.Disposable
import app.ads.presenter.Size
import rtb.RtbBidderConfig

class RtbAdapter(
    adProviderId: String,
    sdkId: String,
    debugMode: Boolean,
    transitionAnimType: Int,
    adapterPayload: RtbAdapterPayload,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    creativeSizesUtils: BidderConfig,
    o7InventoryRendererAdapter: Disposable,
    rtbProxy: RtbBidProcessor,
    adAdapterFactoryImplementation: FactoryImplementation,
    bidFloor: Double,
) : RtbInterstitialAdapter(
    adProviderId,
    sdkId,
    debugMode,
    transitionAnimType,
    adapterPayload,
    adapterFilters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    creativeSizesUtils,
    o7InventoryRendererAdapter,
    rtbProxy,
    adAdapterFactoryImplementation,
    bidFloor
) {
    /**
     * Lazy, so it holds the adId of whatever winningContext exists at first access; later fetchBid
     * calls do not change it.
     */
    val payloadInfo by lazy { winningContext.adId }

    /**
     * Null until the first fetchBid finishes, then holds the extras from the previous winning
     * context.
     */
    private var extras: Map<String, Any>? = null

    override fun fetchBid(context: Context, adUnitConfig: AdUnitConfig?) {
        val bidderConfig = RtbBidderConfig(
            appServices,
            adapterName,
            testMode,
            extras,
            adUnitConfig?.bidRevenue,
        )

        // Screen width and height are measured from the given context on each call.
        winningContext = bidProcessor.parseRtbResponse(
            context,
            AdType.AUTO_NEWS,
            adapterName,
            payload,
            Size(screenSize.getWidth(context), screenSize.getHeight(context)),
            networkName,
            integrationType,
            bidderConfig,
            adUnitConfig
        )
        extras = winningContext.extras
    }
}
