/*
 * Adapts an ironSource rectangle banner to the app's MREC ad flow. loadAd initializes the banner
 * ad unit through DemandOnlyManager, applies consent, creates a layout when none is usable and
 * loads it for the placement's instance id. SDK callbacks reach the adapter through
 * BannerListenerImpl. createContentView returns the layout and reports either readiness or an
 * error. show destroys and clears the layout, so the next loadAd builds a new one.
 */
package adapter.supersonic

import android.app.Activity
import android.view.View
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import errors.AdErrorCode
import errors.ErrorReason
import app.adapter.IbaState
import ads.reporting.AdEventListener
import app.filter.AdapterFilter
import ads.settings.AdInfoBuilder
import java.lang.ref.WeakReference
import app.ads.AppServices
import app.runtime.TaskExecutor
import ads.fullscreen.AbstractMrecAd

internal class SupersonicBannerAdapter(
    adProviderId: String,
    adNetworkName: String,
    enabled: Boolean,
    priority: Int,
    placements: Map<String, String>,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    bidValue: Double,
) : AbstractMrecAd(
    adProviderId,
    adNetworkName,
    enabled,
    priority,
    filters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    bidValue,
) {

    /**
     * Holds the adapter only weakly, so a listener kept by the SDK or DemandOnlyManager does not
     * keep the adapter alive; once it is collected, every callback does nothing.
     */
    class BannerListenerImpl(adapter: WeakReference<SupersonicBannerAdapter>) : BannerListener {
        @JvmField
        val adapterRef: WeakReference<SupersonicBannerAdapter> = adapter

        override fun onBannerAdLeftApplication() = Unit

        override fun onBannerAdScreenDismissed() = Unit

        override fun onBannerAdClicked() {
            adapterRef.get()?.notifyClicked()
        }

        /**
         * A null error gives the code string "null" and a default message; the mapped ErrorReason
         * goes to showAd.
         */
        override fun onBannerAdLoadFailed(error: IronSourceError?) {
            adapterRef.get()?.showAd(
                SupersonicErrorMapper.mapError(
                    error?.errorCode.toString(),
                    error?.errorMessage ?: "No error message was given."
                )
            )
        }

        override fun onBannerAdLoaded() {
            adapterRef.get()?.closeAd()
        }

        override fun onBannerAdScreenPresented() {
            adapterRef.get()?.notifyImpression()
        }
    }

    /**
     * Parsed from placements on first access and reused by every later read of placementData.
     */
    @JvmField
    val placementDataHolder: Lazy<SupersonicPlacementData> = lazy {
        SupersonicPlacementData.fromMap(placements)
    }

    val placementData: SupersonicPlacementData
        get() = placementDataHolder.value

    /**
     * Null before the first load and after show; loadAd and createContentView treat a destroyed
     * layout like null.
     */
    @JvmField
    var bannerLayout: IronSourceBannerLayout? = null

    /**
     * Nothing is freed here. The layout is released only through show.
     */
    override fun cleanup() = Unit

    override fun loadAd(activity: Activity?) {
        // A null activity throws a NullPointerException before any layout or listener is set up.
        DemandOnlyManager.initAdUnit(
            placementData.appId,
            IronSource.AD_UNIT.BANNER,
            activity!!,
            enabled
        )

        val listener = BannerListenerImpl(WeakReference(this))

        // A new banner layout is created only when there is no usable one
        if (bannerLayout == null || bannerLayout?.isDestroyed == true) {
            val ibaState = DemandOnlyManager.calculateConsentState(enabled, appServices, networkName)

            DemandOnlyManager.consentState = ibaState

            IronSource.setConsent(ibaState == IbaState.IBA_SET_TO_TRUE)

            val instanceId = placementData.instanceId

            // The listener is added to the map only when a fresh layout is made, while
            // setBannerListener below runs on every load, so a reused layout keeps the earlier map
            // entry.
            DemandOnlyManager.secondaryListeners[instanceId] = listener

            bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE)
        }

        bannerLayout?.apply {
            setBannerListener(listener)

            val instanceId = placementData.instanceId

            IronSource.loadBanner(this, instanceId)
        }
    }

    override fun show() {
        bannerLayout?.let {
            IronSource.destroyBanner(it)
            bannerLayout = null
        }
        dispatchFlag(true)
    }

    override fun createContentView(): View? {
        // The error is posted to the main thread, yet the method still returns bannerLayout, which
        // here is null or destroyed.
        if (bannerLayout == null || bannerLayout?.isDestroyed == true) {
            ErrorReason(
                AdErrorCode.AD_NOT_READY,
                "Supersonic interstitial not ready."
            ).let {
                taskExecutor.runOnMainThread {
                    showAd(it)
                }
            }
        } else
            notifyReady()

        return bannerLayout
    }

    /**
     * Filter info comes from the network name, the consent state last stored by either Supersonic
     * adapter, the ad unit id from adData and fixed values.
     */
    override fun createFilterContext() = AdInfoBuilder(null).apply {
        url = networkName
        width = -1
        height = -1
        asset = DemandOnlyManager.consentState
        delay = 0
        timeout = 1
        mimeType = adData?.adUnits?.id
        autoPlay = true
        muted = enabled
    }
}
