/*
 * Adapts the Chartboost interstitial SDK to the app's ad adapter interface. load stores the app
 * callback and rejects placements that lack an app id and signature. It then starts the SDK on a
 * coroutine through ChartboostProxy and creates an interstitial that begins caching. SDK events
 * reach AdCallback, which holds the adapter weakly and turns cache, show, click, impression and
 * dismiss events into calls on the stored app callback. showAd needs load to have stored that
 * callback first, and it plays the ad only once the SDK reports it cached.
 */
package ads.chartboost

import android.app.Activity
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback as AdCallback2
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

internal class ChartboostInterstitialAdapter(
    placementsMap: Map<String, String>,
    private val consentGiven: Boolean,
    private val appServices: AppServices
) : AdAdapter2 {

    private val proxy = ChartboostProxy
    /**
     * Parsed once at construction; load checks its appId and appSignature, and its location names
     * the interstitial.
     */
    private val placements = ChartboostPlacementData.fromMap(placementsMap)
    /**
     * Set in load only after the placements pass validation, and before the coroutine that uses it
     * is launched.
     */
    private lateinit var callback: AdCallback
    /**
     * Assigned first in load; calling showAd before load throws, because this lateinit field is
     * still unset.
     */
    private lateinit var navidadCallback: AdCallback2
    /**
     * Stays null until the load coroutine has finished initSdk, so a showAd call before then takes
     * the not-ready branch.
     */
    private var interstitial: Interstitial? = null

    override fun bindActivity(activity: Activity) {

    }

    override fun showAd(activity: Activity) {
        // False when no interstitial exists yet, and also when one exists but its caching has not
        // finished or has failed.
        if (interstitial?.isCached == true) {
            // onAdShown is reported before show(); a later show error still arrives through
            // the SDK's onAdShown.
            navidadCallback.onAdShown()
            interstitial?.show()
        } else {
            navidadCallback.onShowError(ErrorReason(
                AdErrorCode.AD_NOT_READY,
                "Chartboost interstitial is not ready or cached."
            ))
        }
    }

    override fun load(activity: Activity, adProviderProxyCallback: AdCallback2) {
        navidadCallback = adProviderProxyCallback
        // Read before launching, so the coroutine uses the zone in force when load was called.
        val jurisdictionZone = appServices.legislationService.jurisdiction
        if (!proxy.isPlacementValid(placements)) {
            navidadCallback.onLoadError(
                AdErrorInfo(
                SdkErrorCode.SDK_INVALID_REQUEST,
                "Invalid chartboost request. Placement not valid."
            ))
            return
        }
        // A new callback is made for each load. The weak reference lets the SDK keep the callback
        // without keeping the adapter alive, and events are dropped once the adapter is collected.
        callback = AdCallback(WeakReference(this))
        appServices.eventService.store.launch {
            proxy.initSdk(LoadState.Loading(
                activity.applicationContext,
                placements,
                jurisdictionZone,
                consentGiven,
                navidadCallback
            ))
            // Runs after initSdk returns even when it failed or timed out; in that case
            // onLoadError has already been reported for this load.
            interstitial = proxy.createInterstitial(placements.location, callback)
        }
    }

    override fun destroy() {

    }

    class AdCallback(private val adapter: WeakReference<ChartboostInterstitialAdapter>) : InterstitialCallback {
        override fun onAdDismiss(event: DismissEvent) {
            adapter.get()?.navidadCallback?.onAdClosed()
        }

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            adapter.get()?.navidadCallback?.onAdClicked()
        }

        /**
         * A non-null error means caching failed; only a null error reports onAdLoaded.
         */
        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            error?.let {
                adapter.get()?.apply {
                    // Maps cache failures to SDK codes; for example, INTERNET_UNAVAILABLE and
                    // NETWORK_FAILURE both become SDK_NETWORK_ERROR, and any code not listed
                    // becomes OTHER.
                    val osCode = when (it.code) {
                        CacheError.Code.NETWORK_FAILURE -> SdkErrorCode.SDK_NETWORK_ERROR
                        CacheError.Code.NO_AD_FOUND -> SdkErrorCode.NO_FILL
                        CacheError.Code.INTERNET_UNAVAILABLE -> SdkErrorCode.SDK_NETWORK_ERROR
                        CacheError.Code.INTERNAL -> SdkErrorCode.SDK_INTERNAL_ERROR
                        else -> SdkErrorCode.OTHER
                    }
                    // The raw Chartboost code name is passed along with the mapped code, so the
                    // original cause is kept.
                    navidadCallback.onLoadError(AdErrorInfo(
                        osCode,
                        it.exception?.message,
                        it.code.name,
                        null
                    ))
                    // Returns from onAdLoaded so a failed cache never also reports onAdLoaded.
                    return
                }
            }
            adapter.get()?.navidadCallback?.onAdLoaded()
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
            // Nothing to do here
        }

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            // A null error reports nothing, because onAdShown was already sent to the app callback
            // from showAd.
            error?.let {
                adapter.get()?.apply {
                    val osCode = when (it.code) {
                        // Only INTERNAL is treated as AD_NOT_READY; every other show error becomes
                        // OTHER.
                        ShowError.Code.INTERNAL -> AdErrorCode.AD_NOT_READY
                        else -> AdErrorCode.OTHER
                    }
                    navidadCallback.onShowError(ErrorReason(
                        osCode,
                        it.exception?.message
                    ))
                }
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            adapter.get()?.navidadCallback?.onAdImpression()
        }
    }
}
