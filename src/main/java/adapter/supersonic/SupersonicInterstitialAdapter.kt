/*
 * Adapts an ironSource demand-only interstitial to the app's interstitial flow. loadAd initializes
 * the interstitial ad unit and stores and applies the consent state. It then registers an
 * InterstitialListener2 in DemandOnlyManager.interstitialListenerMap under the placement's
 * instance id and requests a load for that id. presentAd checks the SDK's readiness for the same
 * id before showing. SDK callbacks reach the adapter through the weakly held listener, and cleanup
 * removes the map entry.
 */
package adapter.supersonic

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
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
import interstitial.BaseInterstitialAd2

internal class SupersonicInterstitialAdapter(
    adProviderId: String,
    adNetworkName: String,
    enabled: Boolean,
    priority: Int,
    placements: Map<String, String>,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    bidPrice: Double
) : BaseInterstitialAd2(
    adProviderId,
    adNetworkName,
    enabled,
    priority,
    filters,
    appServices,
    taskExecutorService,
    adAdapterCallbackDispatcher,
    bidPrice
) {

    /**
     * Keeps only a weak reference, so a map entry left in DemandOnlyManager does not hold the
     * adapter alive; callbacks after collection do nothing.
     */
    class InterstitialListener2(adapter: WeakReference<SupersonicInterstitialAdapter>) : ISDemandOnlyInterstitialListener {
        @JvmField
        val adapterRef: WeakReference<SupersonicInterstitialAdapter> = adapter

        override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
            // A show failure is always reported as AdErrorCode.OTHER with the SDK message, not
            // mapped, and showAd is posted to the main thread.
            adapterRef.get()?.let {
                var errorCode = ErrorReason(
                    AdErrorCode.OTHER,
                    error?.errorMessage ?: "No error message was given."
                )

                it.taskExecutor.runOnMainThread { it.showAd(errorCode) }
            }
        }

        override fun onInterstitialAdOpened(p0: String?) {
            adapterRef.get()?.notifyImpression()
        }

        /**
         * A null error maps with the code string "null" and a default message.
         */
        override fun onInterstitialAdLoadFailed(p0: String?, error: IronSourceError?) {
            adapterRef.get()?.showAd(
                SupersonicErrorMapper.mapError(
                    error?.errorCode.toString(),
                    error?.errorMessage ?: "No error message was given."
                )
            )
        }

        override fun onInterstitialAdReady(p0: String?) {
            adapterRef.get()?.closeAd()
        }

        override fun onInterstitialAdClosed(p0: String?) {
            adapterRef.get()?.dispatchFlag(true)
        }

        override fun onInterstitialAdClicked(p0: String?) {
            adapterRef.get()?.notifyClicked()
        }
    }

    @JvmField
    val placementDataHolder: Lazy<SupersonicPlacementData> = lazy {
        SupersonicPlacementData.fromMap(placements)
    }

    val placementData: SupersonicPlacementData
        get() = placementDataHolder.value


    /**
     * A null activity throws a NullPointerException before any state changes.
     */
    override fun loadAd(activity: Activity?) {

        DemandOnlyManager.initAdUnit(
            placementData.appId,
            IronSource.AD_UNIT.INTERSTITIAL,
            activity!!,
            enabled
        )

        // Consent is given only when IBA is enabled and the legislation service allows it for this network
        val ibaState = DemandOnlyManager.calculateConsentState(enabled, appServices, networkName)

        // This value is shared with the banner adapter, and createFilterContext reads whichever
        // value was stored last.
        DemandOnlyManager.consentState = ibaState

        IronSource.setConsent(ibaState == IbaState.IBA_SET_TO_TRUE)

        val listener = InterstitialListener2(WeakReference(this))

        val instanceId = placementData.instanceId

        // A later load for the same instance id replaces this entry, so only the newest listener
        // is kept for that id.
        DemandOnlyManager.interstitialListenerMap[instanceId] = listener

        IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
    }

    override fun presentAd(activity: Activity) {
        val instanceId = placementData.instanceId

        // notifyReady is called just before showing; when the SDK reports not ready, an
        // AD_NOT_READY error is posted to the main thread instead.
        if (IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
            notifyReady()
            IronSource.showISDemandOnlyInterstitial(placementData.instanceId)
        } else {
            ErrorReason(
                AdErrorCode.AD_NOT_READY,
                "Supersonic interstitial not ready."
            ).let {
                taskExecutor.runOnMainThread {
                    showAd(it)
                }
            }
        }
    }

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

    /**
     * This removes whatever entry is stored under this instance id. If placementData was never
     * read, it is parsed here.
     */
    override fun cleanup() {
        DemandOnlyManager.interstitialListenerMap.remove(placementData.instanceId)
    }
}
