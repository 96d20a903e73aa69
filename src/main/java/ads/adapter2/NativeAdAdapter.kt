/*
 * Connects a NativeAdProviderProxy to the AbstractAdAdapter base. Loading, rendering into the
 * supplied placeholder views, hiding and teardown are forwarded to the proxy. The proxy's
 * AdCallback events are mapped back to base-class notifications. With ibaRequired set, loadAd
 * records this network's IBA state in IbaStatusRegistry, and createFilterContext reads it back
 * afterwards. A null ibaOrder becomes 1 when passed to the base.
 */
package ads.adapter2

import android.app.Activity
import ads.settings.AdInfoBuilder
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.NativeAdProviderProxy
import app.ads.api.NativeViewHolder
import app.adapter.ActivityAdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.mediation2.AbstractAdAdapter
import errors.AdErrorInfo
import errors.ErrorReason

class NativeAdAdapter(
    adapterName: String,
    networkName: String,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: NativeAdProviderProxy,
    bidPrice: Double
) : AbstractAdAdapter(
        adapterName,
        networkName,
        ibaEnabled,
        ibaOrder ?: 1,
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
     * Rendering is left to the proxy, which fills the given placeholder views for this activity.
     */
    override fun onShow2(activity: Activity, adAdapterShowCallback: ActivityAdCallback, nativeAdPlaceholderViews: NativeViewHolder) {
        proxy.showNative(activity, nativeAdPlaceholderViews)
    }

    /**
     * Copies adapter settings into an AdInfoBuilder: the network name goes into url, the IBA state
     * into asset, ibaRequired into autoPlay, ibaEnabled into muted, and the ad unit id into
     * mimeType. Width and height are fixed at -1. For example, if ibaRequired is true and the
     * registry resolved this network to IBA_SET_TO_TRUE during loadAd, asset carries that value
     * and autoPlay is true.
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

    /**
     * Invalidation only hides the proxy's ad. The proxy is released separately in cleanup.
     */
    override fun invalidate() {
        proxy.hide()
    }

    override fun cleanup() {
        proxy.destroy()
    }

    /**
     * A single listener is created per adapter and passed on every load. Reward events are
     * ignored, show errors are posted to the main thread, and load errors reach showAd on the
     * calling thread.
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

        override fun onLoadError(adRequestError: AdErrorInfo) {
            showAd(adRequestError)
        }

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

        override fun onAdRewarded() {}
    }
}
