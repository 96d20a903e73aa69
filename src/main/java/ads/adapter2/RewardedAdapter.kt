/*
 * Connects a SplashAdProviderProxy to BaseAdAdapter. Loading, activity binding and teardown are
 * forwarded to the proxy, and its AdCallback events are mapped back to base-class notifications.
 * Unlike the other adapters here, ibaOrder is non-null and is passed on unchanged. When
 * ibaRequired is set, loadAd records the network's IBA state in IbaStatusRegistry before the proxy
 * loads, so createFilterContext can read it.
 */
package ads.adapter2

import android.app.Activity
import ads.settings.AdInfoBuilder
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.SplashAdProviderProxy
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import app.ads.base.BaseAdAdapter
import errors.AdErrorInfo
import errors.ErrorReason

class RewardedAdapter(
    providerName: String,
    networkName: String,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    val proxy: SplashAdProviderProxy,
    bidPrice: Double
) : BaseAdAdapter(
    providerName,
    networkName,
    ibaEnabled,
    ibaOrder,
    filters,
    appServices,
    taskExecutorService,
    dispatcher,
    bidPrice
) {
    override fun loadAd(activity: Activity?) {
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(networkName, ibaEnabled, appServices)
        }

        proxy.load(activity, proxyListener)
    }

    /**
     * Fills an AdInfoBuilder with the network name (url), the IBA state (asset), ibaRequired
     * (autoPlay), ibaEnabled (muted) and the ad unit id (mimeType). The ad unit id is null when
     * adData or adUnits is missing. For example, if ibaRequired is false, asset is IBA_NOT_SET and
     * autoPlay is false, whatever the registry holds.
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
     * Created once per adapter and reused for every load. onAdRewarded does nothing here, show
     * errors are posted to the main thread before showAd, and load errors go to showAd directly.
     */
    private val proxyListener = object : AdCallback {
        override fun onAdLoaded() {
            notifyAdLoaded()
        }

        override fun onAdShown() {
            notifyReady()
        }

        override fun onAdImpression() {
            notifyImpression()
        }

        override fun onAdClicked() {
            notifyClicked()
        }

        override fun onLoadError(adRequestError: AdErrorInfo) {
            showAd(adRequestError)
        }

        override fun onAdRewarded() {}

        override fun onEvent(selsanixJson: Map<String, Any>?) {
            dispatchParams(selsanixJson)
        }

        override fun onShowError(adShowError: ErrorReason) {
            taskExecutor.runOnMainThread { showAd(adShowError) }
        }

        override fun onAdClosed() {
            dispatchFlag(true)
        }
    }
}
