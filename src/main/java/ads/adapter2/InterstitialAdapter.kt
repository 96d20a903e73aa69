package ads.adapter2

import android.app.Activity
import adinfo.AdInfo
import adinfo.AdInfoBuilder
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
import selsanix.SelsaNixDispatchTask
import com.my.tracker.obfuscated.z0_2

/**
 * Full-screen adapter built on RewardedAdBase; unlike the other adapters it forwards onReward to
 * prepareReward.
 */
class InterstitialAdapter(
    adProviderId: String,
    networkName: String?,
    private val ibaEnabled: Boolean,
    private val ibaRequired: Boolean,
    ibaOrder: Int?,
    filters: List<AdapterFilter>?,
    appServices: AppServices?,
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

    override fun loadAd(activity: Activity) {
        // Resolve the network's IBA state before loading so createAdInfo sees it; later loads keep
        // the first value.
        if (ibaRequired) {
            IbaStatusRegistry.updateIbaState(adNetworkName, ibaEnabled, appServices)
        }
        proxy.load(activity, proxyListener)
    }

    /**
     * Display is delegated fully to the proxy; there is no destroyAd override here, so cleanUp is
     * the only release path.
     */
    override fun presentAd(activity: Activity) {
        proxy.show(activity)
    }

    override fun createAdInfo(): AdInfo {
        var isSubjectToGdpr = false
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val adUnitId = adData?.adUnit?.id
        // Without ibaRequired the info always reports IBA_NOT_SET and a false GDPR flag.
        if (ibaRequired) {
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
            isSubjectToGdpr = ibaRequired
        }
        // The -1 bid price and consent, placement 0 and ordinal 1 are fixed, independent of the
        // constructor arguments.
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

        override fun onAdReady() { notifyReady() }

        override fun onAdLoadFailed() { notifyLoadFailed() }

        override fun onAdRequestError(adRequestError: AdErrorInfo) { showAd(adRequestError) }

        // The only adapter here that acts on a reward callback.
        override fun onReward() { prepareReward() }

        override fun onAdShowError(adShowError: ErrorReason) {
            eventDispatcher.dispatch(z0_2(this@InterstitialAdapter, adShowError, 6))
        }

        override fun onSelsaNix(selsanixJson: Map<String, Any?>?) {
            eventDispatcher.dispatch(SelsaNixDispatchTask(this@InterstitialAdapter, selsanixJson, 4))
        }

        override fun onAdClosed() {
            closeAd()
        }

        override fun onDispatchFlag() {
            dispatchFlag(true)
        }
    }
}
