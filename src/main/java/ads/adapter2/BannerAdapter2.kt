package ads.adapter2

import android.app.Activity
import android.view.View
import adinfo.AdInfo
import adinfo.AdInfoBuilder
import app.ads.AppServices
import app.ads.api.MrecAdProviderProxy
import app.ads.api.AdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.reporting.AdEventListener
import banner.BaseAdapter2
import errors.AdErrorInfo
import errors.ErrorReason
import selsanix.SelsaNixDispatchTask
import com.my.tracker.obfuscated.z0_2

/**
 * Adapter that forwards load, show, hide and destroy to an MrecAdProviderProxy and relays the
 * proxy's callbacks to the base adapter; a null ibaOrder is passed on as 1.
 */
class BannerAdapter2(
    adapterName: String?,
    networkName: String?,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices?,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: MrecAdProviderProxy,
    bidPrice: Double
) : BaseAdapter2(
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

    override fun createAdInfo(): AdInfo {
        var isSubjectToGdpr = false
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val adUnitId = adData?.adUnit?.id
        // Only when ibaRequired is set is the registry consulted; otherwise the info always
        // reports IBA_NOT_SET and the GDPR flag stays false.
        if (ibaRequired) {
            // Returns null if loadAd has not yet run for this network, so the info built before
            // the first load carries a null state.
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
            isSubjectToGdpr = ibaRequired
        }
        // Bid price and consent are always -1, placement 0 and IBA ordinal 1, whatever the
        // constructor received.
        return AdInfoBuilder()
            .setBidPrice(-1)
            .setConsentRequired(-1)
            .setAdNetworkId(adNetworkName)
            .setRegulationGdpr(ibaState)
            .setPlacement(0)
            .setIbaOrdinal(1)
            .setIbaEnabled(isSubjectToGdpr)
            .setIbaAllowed(ibaEnabled)
            .setAdUnitId(adUnitId)
            .build()
    }

    override fun loadAd(activity: Activity) {
        // Must run before proxy.load so createAdInfo can read the resolved state for this network.
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(adNetworkName, ibaEnabled, appServices)
        }

        proxy.load(activity, proxyListener)
    }

    override fun destroyAd() {
        proxy.destroy()
    }

    override fun hideAd(activity: Activity?) {
        proxy.hide(activity)
    }

    override fun getAdView(): View? {
        return proxy.show()
    }

    override fun cleanUp() {
        proxy.cleanUp()
    }

    private val proxyListener = object : AdCallback {
        override fun onAdLoaded() {
            notifyAdLoaded()
        }

        override fun onAdReady() {
            notifyReady()
        }

        override fun onAdLoadFailed() {
            notifyLoadFailed()
        }

        override fun onAdRequestError(adRequestError: AdErrorInfo) {
            // A request error is handed to showAd with the error info rather than to a failure
            // path.
            showAd(adRequestError)
        }

        override fun onSelsaNix(selsanixJson: Map<String, Any?>?) {
            eventDispatcher.dispatch(SelsaNixDispatchTask(this@BannerAdapter2, selsanixJson, 4))
        }

        override fun onAdShowError(adShowError: ErrorReason) {
            eventDispatcher.dispatch(z0_2(this@BannerAdapter2, adShowError, 6))
        }

        override fun onAdClosed() {
            closeAd()
        }

        override fun onDispatchFlag() {
            dispatchFlag(true)
        }

        // Rewards are ignored for this ad format.
        override fun onReward() {}
    }
}
