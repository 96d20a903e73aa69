/*
 * Adapts a banner provider to the shared banner adapter base. Provider events arrive through one
 * callback object and are forwarded to the base class's notify and dispatch methods. loadAd counts
 * each request and refreshes the IBA state before asking the provider to load. createFilterContext
 * later reads both values when building the filter context, so a load must come first for them to
 * reflect it.
 */
package ads.adapter2

import ad.type.AdSize2
import android.app.Activity
import android.content.Context
import android.view.View
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.AdProvider2
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import errors.AdErrorInfo
import errors.ErrorReason
import ads.settings.AdInfoBuilder

class BannerAdapter(
    adProviderId: String,
    adNetworkName: String,
    private val dataSharing: Boolean,
    private val ibaEnabled: Boolean,
    i1: Int,
    i2: Int,
    i3: Int,
    list: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: AdProvider2,
    bidPrice: Double
) : AbstractBannerAdapter(
    adProviderId, adNetworkName, dataSharing,
    i1, i2, i3, list, appServices, taskExecutorService, dispatcher, bidPrice
) {
    /**
     * This block runs after the superclass constructor has finished, so these assignments override
     * whatever the base set for the two filter flags.
     */
    init {
        // The network check ignores case, so "Dorlebex" and "DORLEBEX" also disable filterFour.
        when (adNetworkName.lowercase()) {
            "dorlebex" -> filterFour = false
            "bytedance", "bidmachine" -> filterThree = false
        }
    }

    /**
     * onShowError is moved to the main thread through the task executor. Every other event is
     * forwarded on whatever thread the provider calls it from, and rewards are ignored.
     */
    private val callbacks: AdCallback = object : AdCallback {
        override fun onAdShown() = notifyReady()
        override fun onLoadError(adRequestError: AdErrorInfo) = showAd(adRequestError)
        override fun onAdImpression() = notifyImpression()
        override fun onAdLoaded() = notifyAdLoaded()
        override fun onAdClicked() = notifyClicked()
        override fun onShowError(adShowError: ErrorReason) =
            this@BannerAdapter.taskExecutor.runOnMainThread { showAd(adShowError) }

        override fun onAdClosed() = dispatchFlag(true)
        override fun onEvent(extras: Map<String, Any>?) = dispatchParams(extras)

        override fun onAdRewarded() {
            /* no-op */
        }
    }

    /**
     * Falls back to AdSize2.NORMAL when the provider creates no ad view.
     */
    override fun createBannerContainer(context: Context): AdSize2 =
        proxy.createAdView(context) ?: AdSize2.NORMAL

    override fun cleanup() = proxy.destroy()

    /**
     * The width slot carries the current request count, so after two loadAd calls it is 2. The IBA
     * state stays IBA_NOT_SET unless IBA is enabled, in which case it is read from the registry by
     * network name. The ad unit id is null when no ad data is present.
     */
    override fun createFilterContext(): AdInfoBuilder {
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val countAdRequests = requestCount.get()
        val networkName = this.networkName
        val adUnitId = adData?.adUnits?.id
        val dataSharingAllowed = dataSharing
        var ibaEnabled = false
        if (this.ibaEnabled) {
            ibaEnabled = true
            ibaState = IbaStatusRegistry.getIbaState(networkName)
        }
        val builder = AdInfoBuilder(null)
        builder.width = countAdRequests
        builder.height = -1
        builder.url = networkName
        builder.asset = ibaState
        builder.delay = 0
        builder.timeout = 1
        builder.autoPlay = ibaEnabled
        builder.muted = dataSharingAllowed
        builder.mimeType = adUnitId
        return builder
    }

    override fun loadAd(activity: Activity?) {
        // The count is bumped before loading, so a filter context built during this request
        // already includes it.
        requestCount.incrementAndGet()
        if (ibaEnabled) {
            // The registry is updated before the provider load starts, so a later getIbaState call
            // for this network sees the new state.
            IbaStatusRegistry.updateIbaState(networkName, dataSharing, appServices)
        }
        proxy.load(activity, callbacks)
    }

    override fun attach(activity: Activity?) = proxy.bindActivity(activity)

    override fun createContentView(): View? = proxy.show()
}
