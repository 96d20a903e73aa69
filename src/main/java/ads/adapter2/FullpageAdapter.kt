/*
 * Adapts a full-screen provider to the shared interstitial base class. It follows the same
 * callback, IBA-registry and filter-context pattern as the banner adapter, but it keeps no request
 * counter and displays the ad through presentAd instead of returning a view.
 */
package ads.adapter2

import android.app.Activity
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import errors.AdErrorInfo
import errors.ErrorReason
import ads.settings.AdInfoBuilder
import interstitial.BaseInterstitialAd2

/**
 * A null integer argument reaches the base constructor as 1.
 */
class FullpageAdapter(
    adProviderId: String, adNetworkName: String,
    private val dataSharing: Boolean,
    private val ibaEnabled: Boolean,
    integer: Int?,
    adFilters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: AdAdapter2,
    bidPrice: Double
) : BaseInterstitialAd2(
    adProviderId, adNetworkName, dataSharing,
    if (integer == null) 1 else integer,
    adFilters, appServices, taskExecutorService, dispatcher, bidPrice
) {
    init {
        // This is an exact, case-sensitive match on the first constructor argument. BannerAdapter
        // instead lowercases the network name before comparing.
        if (adProviderId == "dorlebex") {
            filterFour = false
        }
    }

    /**
     * Show errors are moved to the main thread through the task executor, other events are
     * forwarded directly, and the reward event is ignored.
     */
    private val callbacks: AdCallback = object : AdCallback {
        override fun onAdShown() = notifyReady()
        override fun onLoadError(adRequestError: AdErrorInfo) = showAd(adRequestError)
        override fun onAdImpression() = notifyImpression()
        override fun onAdLoaded() = notifyAdLoaded()
        override fun onAdClicked() = notifyClicked()
        override fun onShowError(adShowError: ErrorReason) =
            this@FullpageAdapter.taskExecutor.runOnMainThread { showAd(adShowError) }

        override fun onAdClosed() = dispatchFlag(true)
        override fun onEvent(extras: Map<String, Any>?) = dispatchParams(extras)

        override fun onAdRewarded() {
            /* no-op */
        }
    }

    override fun cleanup() = proxy.destroy()

    override fun createFilterContext(): AdInfoBuilder {
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val networkName = this.networkName
        val adUnitId = adData?.adUnits?.id
        val dataSharingAllowed = dataSharing
        var ibaEnabled = false
        if (this.ibaEnabled) {
            ibaEnabled = true
            ibaState = IbaStatusRegistry.getIbaState(networkName)
        }
        val builder = AdInfoBuilder(null)
        // With no request counter here, both size slots are fixed at -1.
        builder.width = -1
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

    /**
     * The IBA state is refreshed before the provider load, so createFilterContext can read it by
     * network name.
     */
    override fun loadAd(activity: Activity?) {
        if (ibaEnabled) {
            IbaStatusRegistry.updateIbaState(networkName, dataSharing, appServices)
        }
        proxy.load(activity, callbacks)
    }

    override fun attach(activity: Activity?) = proxy.bindActivity(activity)

    /**
     * Display is delegated entirely to the provider, using the given activity.
     */
    override fun presentAd(activity: Activity) = proxy.showAd(activity)
}
