/*
 * Wraps an InMobi banner in the AbstractBannerAdapter contract. loadAd first initializes the SDK
 * through InmobiSdkInitializer, and only on success applies consent, builds a 320x50 InMobiBanner
 * with SDK auto refresh off, attaches the inner listener and starts a load. The listener passes
 * SDK events to base-class hooks. A click goes to notifyClicked, a display to notifyImpression and
 * a dismissal to dispatchFlag(false). A load failure goes to showAd with a mapped error, and a
 * load success goes to closeAd. createContentView then calls notifyReady and returns the banner
 * held in the banner field, which cleanup destroys and clears.
 */
package adapters.inmobi

import ads.banner.AbstractBannerAdapter
import ads.settings.AdInfoBuilder
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import android.app.Activity
import android.view.View
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData

open class InmobiBannerAd(
    adapterName: String,
    networkName: String,
    enabled: Boolean,
    requestCount: Int,
    refreshIntervalInSeconds: Int,
    secondsPerRequest: Int,
    adapterFilters: MutableList<AdapterFilter>,
    appServices: AppServices,
    taskExecutor: TaskExecutor,
    eventListener: AdEventListener?,
    placementMap: Map<String, String>,
    payloadMap: Map<String, Any?>,
    private val callback: InMobiAdapter,
    private val options: InMobiConsentManager,
    revenueInDollars: Double,
) : AbstractBannerAdapter(
        adapterName,
        networkName,
        enabled,
        requestCount,
        refreshIntervalInSeconds,
        secondsPerRequest,
        adapterFilters,
        appServices,
        taskExecutor,
        eventListener,
        revenueInDollars,
    ) {

    /**
     * One mapper per adapter turns an InMobi status name and message into the error handed to
     * showAd, for both SDK init failures and load failures.
     */
    private val errorMapper = InMobiStatusMapper()
    /**
     * Parsed once at construction; its placement id is used to build the banner, and the whole
     * object is passed to the SDK initializer.
     */
    private val placementData = InmobiPlacementData.fromMap(placementMap)
    private val payloadData = InmobiPayloadData.fromMap(payloadMap)
    /**
     * Stays null until an SDK init succeeds inside loadAd, and is set back to null by cleanup.
     */
    private var banner: InMobiBanner? = null


    open inner class InmobiBannerEventListener : BannerAdEventListener() {
        override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any?>?) {
            LoggerProvider.getLogger()
            notifyClicked()
        }

        override fun onAdDismissed(inMobiBanner: InMobiBanner) {
            LoggerProvider.getLogger()
            dispatchFlag(false)
        }

        override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
            LoggerProvider.getLogger()
            notifyImpression()
        }

        override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
            // A failure callback that carries NO_ERROR is ignored, so nothing is reported for it.
            if (!inMobiAdRequestStatus.statusCode.equals(InMobiAdRequestStatus.StatusCode.NO_ERROR)) {
                showAd(errorMapper.mapErrorStatus(inMobiAdRequestStatus.statusCode.name, inMobiAdRequestStatus.message))
            }
        }

        override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()

            closeAd()
        }

        override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, rewardMap: Map<Any, Any?>?) {
            LoggerProvider.getLogger()
        }

        override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
            LoggerProvider.getLogger()
        }
    }

    override fun loadAd(activity: Activity?) {
        // The counter is bumped before the SDK init, so it counts every load attempt, including
        // ones whose init fails; createFilterContext later reads it.
        requestCount.incrementAndGet()

        // A null activity throws NullPointerException here before any SDK work; everything below
        // runs in the init callback.
        InmobiSdkInitializer.initSdk(activity = activity!!, data = placementData) { isInitSuccessful ->
            if (isInitSuccessful) {
                // Consent is applied before the banner exists, so the banner and its load come
                // after the consent call.
                options.applyConsent(appServices, enabled, networkName, payloadData)
                banner = InMobiBanner(activity, placementData.placement)
                banner?.setListener(InmobiBannerEventListener())
                // Extras are set only when getDoNotSellParams returns non-null; otherwise the
                // banner keeps its default extras.
                options.getDoNotSellParams(appServices, enabled)?.let { banner?.setExtras(it) }
                banner?.setEnableAutoRefresh(false)
                banner?.setBannerSize(320, 50)
                banner?.load()
            } else {
                // An init failure is reported through the same mapper as a load failure, with the
                // INTERNAL_ERROR status name and a fixed message.
                showAd(errorMapper.mapErrorStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name, "InMobi SDK not initialized."))
            }
        }
    }

    /**
     * The SDK banner is destroyed before the reference is dropped, so createContentView returns
     * null until a later successful load.
     */
    override fun cleanup() {
        banner?.destroy()
        banner = null
    }

    /**
     * Returns null if no init has succeeded yet or after cleanup; notifyReady is called either
     * way.
     */
    override fun createContentView(): View? {
        LoggerProvider.getLogger()
        notifyReady()
        LoggerProvider.getLogger()
        return banner
    }

    /**
     * Each field is filled from adapter state. Width holds the current request count (for example
     * 3 after three loadAd calls), url holds the network name, muted holds the enabled flag, and a
     * null adData throws.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val adInfoBuilder = AdInfoBuilder(null)
        adInfoBuilder.width = requestCount.get()
        adInfoBuilder.height = -1
        adInfoBuilder.url = networkName
        adInfoBuilder.asset = InMobiConsentManager.ibaStatus
        adInfoBuilder.delay = 0
        adInfoBuilder.timeout = 1
        adInfoBuilder.autoPlay = true
        adInfoBuilder.muted = enabled
        adInfoBuilder.mimeType = adData!!.adUnits.id
        return adInfoBuilder
    }
}
