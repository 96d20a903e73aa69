package ads.adapter2

import android.app.Activity
import adinfo.AdInfo
import adinfo.AdInfoBuilder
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
import selsanix.SelsaNixDispatchTask
import com.my.tracker.obfuscated.z0_2

/**
 * Native counterpart of the banner adapter: the same IBA handling and callback relay, but display
 * goes through onShow2 with placeholder views.
 */
class NativeAdAdapter(
    adapterName: String?,
    networkName: String?,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices?,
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

    override fun loadAd(activity: Activity) {
        // The registry keeps the first resolved state per network, so only the first load of a
        // network decides the value every later adapter for it reads.
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(adNetworkName, ibaEnabled, appServices)
        }
        proxy.load(activity, proxyListener)
    }

    /**
     * The show callback is not passed to the proxy; results arrive through proxyListener instead.
     */
    override fun onShow2(activity: Activity, adAdapterShowCallback: ActivityAdCallback, nativeAdPlaceholderViews: NativeViewHolder) {
        proxy.show(activity, nativeAdPlaceholderViews)
    }

    override fun createAdInfo(): AdInfo {
        var isSubjectToGdpr = false
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val adUnitId = adData?.adUnit?.id
        // Without ibaRequired the state stays IBA_NOT_SET and setIbaEnabled gets false, even when
        // ibaEnabled is true.
        if (ibaRequired) {
            // Null until updateIbaState has run for adNetworkName.
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
            isSubjectToGdpr = ibaRequired
        }
        // Bid price -1, consent -1, placement 0 and ordinal 1 are fixed here and do not reflect
        // bidPrice or ibaOrder.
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

    override fun hideAd(activity: Activity?) {
        proxy.hide(activity)
    }

    override fun destroyAd() {
        proxy.destroy()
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
            // Request errors go to showAd carrying the error info.
            showAd(adRequestError)
        }

        override fun onAdShowError(adShowError: ErrorReason) {
            eventDispatcher.dispatch(z0_2(this@NativeAdAdapter, adShowError, 6))
        }

        override fun onSelsaNix(selsanixJson: Map<String, Any?>?) {
            eventDispatcher.dispatch(SelsaNixDispatchTask(this@NativeAdAdapter, selsanixJson, 4))
        }

        override fun onAdClosed() {
            closeAd()
        }

        override fun onDispatchFlag() {
            dispatchFlag(true)
        }

        // Native ads give no reward, so this callback does nothing.
        override fun onReward() {}
    }
}
