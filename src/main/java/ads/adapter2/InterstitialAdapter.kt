/*
 * Connects an AdAdapter2 provider proxy to the RewardedAdBase class. Loading, showing, activity
 * binding and teardown are forwarded to the proxy, and its AdCallback events are mapped back to
 * base-class notifications, including the reward preparation. When ibaRequired is set, each load
 * first records this network's IBA state in IbaStatusRegistry, which createFilterContext then
 * reads. A null ibaOrder is passed to the base as 1.
 */
package ads.adapter2

import android.app.Activity
import ads.settings.AdInfoBuilder
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.rewarded.RewardedAdBase
import errors.AdErrorInfo
import errors.ErrorReason

class InterstitialAdapter(
    adProviderId: String,
    networkName: String,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: AdAdapter2,
    bidPrice: Double
) : RewardedAdBase(
        adProviderId,
        networkName,
        ibaEnabled,
        ibaOrder ?: 1,
        filters,
        appServices,
        taskExecutorService,
        dispatcher,
        bidPrice
) {
    init {
        // Only the "dorlebex" provider id turns filterFour off; every other id leaves the base
        // default.
        if (adProviderId == "dorlebex") {
            filterFour = false
        }
    }

    /**
     * The registry update runs before proxy.load, so the IBA state is already recorded by the time
     * any callback or filter context needs it.
     */
    override fun loadAd(activity: Activity?) {
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(networkName, ibaEnabled, appServices)
        }
        proxy.load(activity, proxyListener)
    }

    override fun presentAd(activity: Activity) {
        proxy.showAd(activity)
    }

    /**
     * Builds an AdInfoBuilder with width and height set to -1, the network name in url, and the
     * registry state in asset. It also stores ibaRequired in autoPlay, ibaEnabled in muted, and
     * the ad unit id in mimeType. If ibaRequired is false, asset remains IBA_NOT_SET. If it is
     * true, asset is whatever the registry holds, including null before any load of this network.
     */
    override fun createFilterContext(): AdInfoBuilder {
        var isSubjectToGdpr = false
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val adUnitId = adData?.adUnits?.id
        if (ibaRequired) {
            ibaState = IbaStatusRegistry.getIbaState(networkName)
            isSubjectToGdpr = ibaRequired
        }
        val info = AdInfoBuilder(null)
        info.width = -1
        info.height = -1
        info.url = networkName
        info.asset = ibaState
        info.delay = 0
        info.timeout = 1
        info.autoPlay = isSubjectToGdpr
        info.muted = ibaEnabled
        info.mimeType = adUnitId
        return info
    }

    override fun attach(activity: Activity?) {
        proxy.bindActivity(activity)
    }

    override fun cleanup() {
        proxy.destroy()
    }

    /**
     * This listener is the only path from the proxy back to the base class. onAdRewarded triggers
     * prepareReward, show errors are moved onto the main thread, and load errors are passed
     * straight to showAd.
     */
    private val proxyListener = object : AdCallback {
        override fun onAdLoaded() {
            notifyAdLoaded()
        }

        override fun onAdShown() { notifyReady() }

        override fun onAdImpression() { notifyImpression() }

        override fun onLoadError(adRequestError: AdErrorInfo) { showAd(adRequestError) }

        override fun onAdRewarded() { prepareReward() }

        override fun onShowError(adShowError: ErrorReason) {
            taskExecutor.runOnMainThread { showAd(adShowError) }
        }

        override fun onEvent(selsanixJson: Map<String, Any>?) {
            dispatchParams(selsanixJson)
        }

        override fun onAdClicked() {
            notifyClicked()
        }

        override fun onAdClosed() {
            dispatchFlag(true)
        }
    }
}
