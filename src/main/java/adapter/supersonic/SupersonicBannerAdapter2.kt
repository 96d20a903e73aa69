/*
 * Loads an IronSource demand-only banner for one placement instance and gives its layout to the
 * base banner adapter. loadAd prepares the ad unit, sets consent, registers a listener in the
 * shared DemandOnlyManager map under the instance id, and asks the SDK to fill the layout. SDK
 * callbacks reach the adapter through SupersonicBannerListener. createContentView returns that
 * layout, and cleanup destroys it and removes the map entry, so a later loadAd builds a fresh
 * layout.
 */
package adapter.supersonic

import android.app.Activity
import android.view.View
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import ads.settings.AdInfoBuilder
import app.adapter.IbaState
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyBannerListener
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData
import errors.AdErrorCode
import errors.ErrorReason
import java.lang.ref.WeakReference

class SupersonicBannerAdapter2(
    adProviderId: String, adNetworkName: String, isParallelLockEnabled: Boolean,
    maxAdLevel: Int, minCpm: Int, adRequestInterval: Int, placements: Map<String, String>,
    filters: List<AdapterFilter?>?, appServices: AppServices, taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener, fallbackCpm: Double
) : AbstractBannerAdapter(
    adProviderId, adNetworkName, isParallelLockEnabled,
    maxAdLevel, minCpm, adRequestInterval, filters, appServices, taskExecutorService,
    adAdapterCallbackDispatcher, fallbackCpm
) {
    /**
     * Supplies the app id for ad-unit setup and the instance id that keys the load and destroy
     * calls and the shared listener map.
     */
    private val placementData: Lazy<SupersonicPlacementData>
    /**
     * Null before the first load and after cleanup; loadAd and createContentView treat a destroyed
     * layout the same as null.
     */
    private var bannerLayout: ISDemandOnlyBannerLayout? = null

    private var bannerListener: SupersonicBannerListener? = null

    fun getPlacementData(): SupersonicPlacementData {
        return placementData.value
    }

    override fun loadAd(activity: Activity?) {
        // Runs on every load, before any layout exists; the activity must be non-null or the !!
        // throws.
        DemandOnlyManager.initAdUnit(getPlacementData().appId, IronSource.AD_UNIT.BANNER, activity!!, this.enabled)
        // A new listener is made on each load and holds the adapter weakly, so the SDK's reference
        // to it does not keep the adapter alive.
        bannerListener = SupersonicBannerListener(WeakReference(this))

        // Consent, map registration and layout creation happen only when no live layout exists; a
        // repeated load reuses the layout and only swaps its listener.
        if (bannerLayout == null || bannerLayout!!.isDestroyed) {
            DemandOnlyManager.consentState = DemandOnlyManager.calculateConsentState(
                this.enabled,
                appServices,
                this.networkName
            )
            // Consent is set before the banner is created and loaded; only IBA_SET_TO_TRUE sends
            // true, and any other state sends false.
            IronSource.setConsent(DemandOnlyManager.consentState == IbaState.IBA_SET_TO_TRUE)
            DemandOnlyManager.placementListeners.value
                .put(getPlacementData().instanceId, bannerListener!!)
            bannerLayout = IronSource.createBannerForDemandOnly(activity, ISBannerSize.BANNER)
        }
        if (bannerLayout != null) {
            // The listener is set on each load, so the newest listener gets callbacks even when
            // the map still holds the one from the load that built the layout.
            bannerLayout!!.setBannerDemandOnlyListener(bannerListener)
            IronSource.loadISDemandOnlyBanner(
                activity, bannerLayout,
                getPlacementData().instanceId
            )
        }
    }

    override fun createContentView(): View? {
        if (bannerLayout != null && !bannerLayout!!.isDestroyed) {
            // A live layout is reported ready; otherwise an AD_NOT_READY error is posted to the
            // main thread through showAd, and the null or destroyed layout is still returned.
            notifyReady()
        } else {
            val kuku: ErrorReason =
                ErrorReason(AdErrorCode.AD_NOT_READY, "Supersonic interstitial not ready.")
            taskExecutor.runOnMainThread(Runnable { this.showAd(kuku) })
        }
        return bannerLayout
    }

    override fun createFilterContext(): AdInfoBuilder {
        // Describes the network to filters: size -1 by -1, no delay, timeout 1 and autoplay, with
        // muted carrying the adapter's enabled flag and asset the last computed consent state.
        val adInfoBuilder = AdInfoBuilder(null)
        adInfoBuilder.url = networkName
        adInfoBuilder.width = -1
        adInfoBuilder.height = -1
        adInfoBuilder.delay = 0
        adInfoBuilder.timeout = 1
        adInfoBuilder.autoPlay = true
        adInfoBuilder.muted = this.enabled
        adInfoBuilder.asset = DemandOnlyManager.consentState
        adInfoBuilder.mimeType = adData?.adUnits?.id
        return adInfoBuilder
    }

    /**
     * Destroys the layout and drops the reference. Unregisters the listener
     * from the shared map.
     */
    override fun cleanup() {
        // An already destroyed layout skips the SDK destroy call, but the reference and the map
        // entry are cleared either way.
        if (bannerLayout != null && !bannerLayout!!.isDestroyed) {
            IronSource.destroyISDemandOnlyBanner(getPlacementData().instanceId)
        }
        bannerLayout = null
        DemandOnlyManager.placementListeners.value.remove(getPlacementData().instanceId)
    }

    class SupersonicBannerListener(adapter: WeakReference<SupersonicBannerAdapter2>) :
        ISDemandOnlyBannerListener {
        private val adapterRef = adapter

        /**
         * Each callback reads the adapter from the weak reference and does nothing once it has
         * been collected.
         */
        override fun onBannerAdLoaded(instance: String?) {
            val adapter = adapterRef.get()
            adapter?.closeAd()
        }

        override fun onBannerAdLoadFailed(
            instance: String?, ironSourceError: IronSourceError?
        ) {
            val adapter = adapterRef.get()
            if (adapter != null) {
                // The numeric SDK code is passed as text; a null error yields the string "null",
                // which the mapper sends to OTHER, along with a default message.
                adapter.showAd(
                    SupersonicErrorMapper.mapError(
                        ironSourceError?.errorCode.toString(),
                        ironSourceError?.errorMessage ?: "No error message was given."
                    )
                )
            }
        }

        override fun onBannerAdShown(instance: String?) {
            val adapter = adapterRef.get()
            adapter?.notifyImpression()
        }

        override fun onBannerAdClicked(instance: String?) {
            val adapter = adapterRef.get()
            adapter?.notifyClicked()
        }

        override fun onBannerAdLeftApplication(instance: String?) {
        }
    }

    init {
        // fromMap runs on the first getPlacementData call, not at construction, so its cost or any
        // failure shows up in the first load or cleanup.
        placementData = lazy { SupersonicPlacementData.fromMap(placements) }
    }
}
