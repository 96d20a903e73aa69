/*
 * Connects an MREC-style provider proxy to the AbstractMrecAd base class. Loading, activity
 * binding, content-view creation and teardown are forwarded to the proxy. The proxy's AdCallback
 * events are turned back into the base class's notify and dispatch calls. When ibaRequired is set,
 * loadAd first resolves this network's IBA state in the shared IbaStatusRegistry, and
 * createFilterContext later reads that state back, so it only sees a resolved value after a load.
 */
package ads.adapter2

import android.app.Activity
import android.view.View
import ads.settings.AdInfoBuilder
import app.ads.AppServices
import app.ads.api.MrecAdProviderProxy
import app.ads.api.AdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import ads.fullscreen.AbstractMrecAd
import errors.AdErrorInfo
import errors.ErrorReason

class BannerAdapter2(
    adapterName: String,
    networkName: String,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: MrecAdProviderProxy,
    bidPrice: Double
) : AbstractMrecAd(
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

    /**
     * Packs the adapter settings into an AdInfoBuilder: the network name goes into url, the IBA
     * state into asset, ibaRequired into autoPlay, ibaEnabled into muted, and the ad unit id into
     * mimeType. The ad unit id is null when adData or its adUnits is null. For example, with
     * ibaRequired false, asset stays IBA_NOT_SET and autoPlay is false. With ibaRequired true but
     * no earlier loadAd for this network, the registry has no entry, so asset is null.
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

    override fun loadAd(activity: Activity?) {
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(networkName, ibaEnabled, appServices)
        }

        proxy.load(activity, proxyListener)
    }

    override fun show() {
        proxy.dismiss()
    }

    override fun attach(activity: Activity?) {
        proxy.bindActivity(activity)
    }

    override fun createContentView(): View? {
        return proxy.show()
    }

    override fun cleanup() {
        proxy.destroy()
    }

    /**
     * One callback object is created with the adapter, so every load hands the proxy the same
     * instance. Show errors are posted to the main thread before reaching showAd, while load
     * errors reach showAd directly on the proxy's calling thread.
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

        override fun onEvent(selsanixJson: Map<String, Any>?) {
            dispatchParams(selsanixJson)
        }

        override fun onShowError(adShowError: ErrorReason) {
            taskExecutor.runOnMainThread { showAd(adShowError) }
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
