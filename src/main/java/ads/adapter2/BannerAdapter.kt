package ads.adapter2

import ad.type.AdSize2
import android.app.Activity
import android.content.Context
import android.view.View
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.AdProvider2
import app.adapter.IbaState
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.my.tracker.obfuscated.z0_2
import errors.AdErrorInfo
import errors.ErrorReason
import adinfo.AdInfoBuilder
import selsanix.SelsaNixDispatchTask

/**
 * Banner adapter that forwards loading, showing and destroying to an AdProvider2. It reports
 * provider callbacks back through the base banner adapter.
 */
class BannerAdapter(
    adProviderId: String,
    adNetworkName: String,
    private val dataSharing: Boolean,
    private val ibaEnabled: Boolean,
    i1: Int,
    i2: Int,
    i3: Int,
    list: List<AdapterFilter>?,
    appServices: AppServices?,
    taskExecutorService: TaskExecutor,
    dispatcher: AdEventListener,
    private val proxy: AdProvider2,
    bidPrice: Double
) : AbstractBannerAdapter(
    adProviderId, adNetworkName, dataSharing,
    i1, i2, i3, list, appServices, taskExecutorService, dispatcher, bidPrice
) {
    init {
        // The network check ignores case, so "Dorlebex" and "DORLEBEX" also disable filterFour.
        when (adNetworkName.lowercase()) {
            "dorlebex" -> filterFour = false
            "bytedance", "bidmachine" -> filterThree = false
        }
    }

    /**
     * Held in a field so every loadAd passes the same callback object. Show errors and extras are
     * posted to the main thread, while the other callbacks run on whatever thread the provider
     * uses.
     */
    private val callbacks: AdCallback = object : AdCallback {
        override fun onReady() = notifyReady()
        override fun onRequestError(adRequestError: AdErrorInfo) = notifyLoadError(adRequestError)
        override fun onLoadFailed() = notifyLoadFailed()
        override fun onLoaded() = notifyAdLoaded()
        override fun onClose() = closeAd()
        override fun onShowError(adShowError: ErrorReason) =
            this@BannerAdapter.taskExecutorService.runOnMainThread(z0_2(this@BannerAdapter, adShowError, 6))

        override fun onDispatched() = dispatchFlag(true)
        override fun onExtras(extras: Map<String, Any>?) =
            this@BannerAdapter.taskExecutorService.runOnMainThread(SelsaNixDispatchTask(this@BannerAdapter, extras, 4))

        override fun onIdle() {
            /* no-op */
        }
    }

    /**
     * A provider that reports no size falls back to the normal banner size.
     */
    override fun getRenderMode(context: Context): AdSize2 =
        proxy.getBannerAdSize(context) ?: AdSize2.NORMAL

    override fun destroyAd() = proxy.destroy()

    /**
     * The snapshot takes the live request counter. The IBA state is read from the registry only
     * when IBA is enabled; otherwise it stays IBA_NOT_SET.
     */
    override fun createAdInfo(): AdInfoBuilder {
        var ibaState: IbaState = IbaState.IBA_NOT_SET
        val countAdRequests = requestCount.get()
        val networkName = this.adNetworkName
        val adUnitId = adUnitConfig?.adUnits?.id
        val dataSharingAllowed = dataSharing
        var ibaEnabled = false
        if (this.ibaEnabled) {
            ibaEnabled = true
            ibaState = IbaStatusRegistry.getIbaState(adNetworkName)
        }
        val builder = AdInfoBuilder()
        builder.setRequestCount(countAdRequests)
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
        // The counter is raised before the provider is called. A load that fails or throws is
        // still counted in the next ad info.
        requestCount.incrementAndGet()
        if (ibaEnabled) {
            // The registry is updated before the load, so the provider and later createAdAdvInfo
            // calls see the current data-sharing state.
            IbaStatusRegistry.updateIbaState(adNetworkName, dataSharing, appServices)
        }
        proxy.loadAd(activity, callbacks)
    }

    override fun hideAd(activity: Activity?) = proxy.hideAd(activity)

    override fun createContentView(): View? = proxy.show()
}
