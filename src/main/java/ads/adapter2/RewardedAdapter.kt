package ads.adapter2

import android.app.Activity
import adinfo.AdInfo
import adinfo.AdInfoBuilder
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
import selsanix.SelsaNixDispatchTask
import com.my.tracker.obfuscated.z0_2

/**
 * Unlike the other adapters, ibaOrder is non-null and is passed to the base unchanged, with no
 * default of 1.
 */
class RewardedAdapter(
    providerName: String?,
    networkName: String?,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int,
    filters: List<AdapterFilter>?,
    appServices: AppServices?,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: SplashAdProviderProxy,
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
    override fun loadAd(activity: Activity) {
        // Must run before proxy.load; the registry keeps only the first resolved state per
        // network.
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(adNetworkName, ibaEnabled, appServices)
        }

        proxy.load(activity, proxyListener)
    }

    override fun createAdInfo(): AdInfo {
        var isSubjectToGdpr = false
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val adUnitId = adData?.adUnit?.id
        // Without ibaRequired the state stays IBA_NOT_SET and the GDPR flag false.
        if (ibaRequired) {
            // Null if no load has registered this network yet.
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
            isSubjectToGdpr = ibaRequired
        }
        // Bid price, consent, placement and ordinal are fixed values, not taken from bidPrice or
        // ibaOrder.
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
            showAd(adRequestError)
        }

        // Reward callbacks are ignored by this adapter.
        override fun onReward() {}

        override fun onSelsaNix(selsanixJson: Map<String, Any?>?) {
            eventDispatcher.dispatch(SelsaNixDispatchTask(this@RewardedAdapter, selsanixJson, 4))
        }

        override fun onAdShowError(adShowError: ErrorReason) {
            eventDispatcher.dispatch(z0_2(this@RewardedAdapter, adShowError, 6))
        }

        override fun onAdClosed() {
            closeAd()
        }

        override fun onDispatchFlag() {
            dispatchFlag(true)
        }
    }
}
