package ads.adapter2

import android.app.Activity
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.my.tracker.obfuscated.z0_2
import errors.AdErrorInfo
import errors.ErrorReason
import adinfo.AdInfoBuilder
import selsanix.SelsaNixDispatchTask
import fullpage.BaseInterstitialAd2

/**
 * Full-screen adapter that delegates to an AdAdapter2 provider. A null request count becomes 1
 * before it reaches the base class.
 */
class FullpageAdapter(
    adProviderId: String, adNetworkName: String?,
    private val dataSharing: Boolean,
    private val ibaEnabled: Boolean,
    integer: Int?,
    adFilters: List<AdapterFilter>?,
    appServices: AppServices?,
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
        // This compares the provider id exactly and is case-sensitive, unlike the banner check,
        // which compares the lowercased network name.
        if (adProviderId == "dorlebex") {
            filterFour = false
        }
    }

    /**
     * Show errors and extras are posted to the main thread; the other callbacks call the base
     * notifiers directly on the provider's thread.
     */
    private val callbacks: AdCallback = object : AdCallback {
        override fun onReady() = notifyReady()
        override fun onRequestError(adRequestError: AdErrorInfo) = notifyLoadError(adRequestError)
        override fun onLoadFailed() = notifyLoadFailed()
        override fun onLoaded() = notifyAdLoaded()
        override fun onClose() = closeAd()
        override fun onShowError(adShowError: ErrorReason) =
            this@FullpageAdapter.taskExecutorService.runOnMainThread(z0_2(this@FullpageAdapter, adShowError, 6))

        override fun onDispatched() = dispatchFlag(true)
        override fun onExtras(extras: Map<String, Any>?) =
            this@FullpageAdapter.taskExecutorService.runOnMainThread(SelsaNixDispatchTask(this@FullpageAdapter, extras, 4))

        override fun onIdle() {
            /* no-op */
        }
    }

    override fun destroyAd() = proxy.destroy()

    /**
     * This adapter keeps no request counter of its own, so the request count is always reported as
     * -1.
     */
    override fun createAdInfo(): AdInfoBuilder {
        var ibaState: IbaState = IbaState.IBA_NOT_SET
        val networkName = this.adNetworkName
        val adUnitId = adUnitConfig?.adUnits?.id
        val dataSharingAllowed = dataSharing
        var ibaEnabled = false
        if (this.ibaEnabled) {
            ibaEnabled = true
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
        }
        val builder = AdInfoBuilder()
        builder.setRequestCount(-1)
        builder.setPosition(-1)
        builder.setNetworkName(networkName)
        builder.setIbaState(ibaState)
        builder.setSortOrder(0)
        builder.setPlacement(1)
        builder.setIbaEnabled(ibaEnabled)
        builder.setDataSharing(dataSharingAllowed)
        builder.setAdUnitId(adUnitId)
        return builder
    }

    override fun loadAd(activity: Activity) {
        // The IBA state is refreshed before every load so the provider and later ad info calls
        // read the current consent.
        if (ibaEnabled) {
            IbaStatusRegistry.updateIbaState(adNetworkName, dataSharing, appServices)
        }
        proxy.loadAd(activity, callbacks)
    }

    override fun hideAd(activity: Activity?) = proxy.hideAd(activity)

    override fun showAd(activity: Activity) = proxy.showAd(activity)
}
