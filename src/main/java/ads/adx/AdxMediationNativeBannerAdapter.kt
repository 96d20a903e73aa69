/*
 * Loads one Google native ad and shows it as a banner inside a NativeAdView. loadAd launches a
 * coroutine on the event service scope. That coroutine inflates the view, builds an AdLoader for
 * the configured placement and sends a request built by adxProxy; the loaded ad is kept in
 * nativeAd and reported through onAdLoaded. createContentView is expected to run after that: it
 * fills the view's text, button and icon from nativeAd, then either binds the ad or posts a
 * failure. destroy releases the ad and cancels a load that is still running.
 */
package ads.adx

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ads.AppServices
import app.callbacks2.NativeAdLoadedCallback
import app.filter.AdapterFilter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import errors.AdErrorCode
import errors.ErrorReason
import ads.reporting.AdEventListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AdxMediationNativeBannerAdapter(
        adAdapterName: String,
        adNetworkName: String,
        enabled: Boolean,
        reloadIntervalMillis: Int,
        refreshIntervalMillis: Int,
        renderMode: Int,
        private val placements: Map<String, String>,
        private val payload: Map<String, Any>,
        adapterFilters: List<AdapterFilter>,
        appServices: AppServices,
        adAdapterCallbackDispatcher: AdEventListener,
        internal val adxProxy: AdxRequestManager,
        private val adxIbaConfigurator: ConsentConfigurer,
        priceThreshold: Double
) : AdxBannerAdapter(
        adAdapterName,
        adNetworkName,
        enabled,
        reloadIntervalMillis,
        refreshIntervalMillis,
        renderMode,
        placements,
        payload,
        adapterFilters,
        appServices,
        appServices.eventService,
        adAdapterCallbackDispatcher,
        adxProxy,
        adxIbaConfigurator,
        priceThreshold
) {

    /**
     * Null until loadAd's coroutine inflates the layout, and it stays null if the layout's root is
     * not a NativeAdView because the cast is safe.
     */
    private var nativeAdView: NativeAdView? = null
    /**
     * Set from the AdLoader callback; createContentView treats null as not ready.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Kept so destroy can cancel a load coroutine that is still running.
     */
    private var loadJob: Job? = null
    private val payloadData2: AdxPayloadData = AdxPayloadData.fromMap(payload)
    private val placementData2: AdxPlacementData = AdxPlacementData.fromMap(placements)

    /**
     * Calls the parent's teardown first, then destroys the ad and cancels the load; both steps are
     * null-safe, so nothing extra happens if loadAd never ran.
     */
    override fun destroy() {
        super.destroy()
        nativeAd?.destroy()
        loadJob?.cancel()
    }

    @SuppressLint("MissingPermission")
    override fun loadAd(activity: Activity) {
        val scope = appServices.eventService.scope
        loadJob = scope.launch {
            // Inflated without a parent, so the view gets no layout params here; createContentView
            // sets them.
            nativeAdView = activity.layoutInflater.inflate(R.layout.google_native_banner_adview, null) as? NativeAdView
            val adLoader = AdLoader.Builder(activity.applicationContext, placementData2.placement)
                    .forNativeAd { ad ->
                        nativeAd = ad
                        // Hands the ad to NativeAdLoadedCallback together with this adapter and
                        // onAdLoaded.
                        NativeAdLoadedCallback(this@AdxMediationNativeBannerAdapter, ::onAdLoaded).onNativeAdLoaded(ad)
                    }
                    .withAdListener(NativeAdListener(this@AdxMediationNativeBannerAdapter))
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()

            adLoader.loadAd(adxProxy.buildRequest(
                    activity.applicationContext,
                    enabled,
                    appServices,
                    adxIbaConfigurator,
                    adxPayloadData = AdxPayloadData.fromMap(payload)

            ))
        }
    }

    override fun createContentView(): View? {
        nativeAdView?.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        nativeAdView?.findViewById<TextView>(R.id.google_native_ad_title)?.apply {
            text = nativeAd?.headline
        }

        nativeAdView?.findViewById<TextView>(R.id.google_native_ad_body)?.apply {
            text = nativeAd?.body
        }

        // Registering the button as callToActionView lets the SDK treat taps on it as ad clicks.
        nativeAdView?.findViewById<Button>(R.id.google_native_ad_cta)
                ?.apply {
                    text = nativeAd?.callToAction
                }?.also {
                    nativeAdView?.callToActionView = it
                }

        // If the ad has no icon, or the icon has no drawable, the image view is hidden rather than
        // left empty.
        nativeAdView?.findViewById<ImageView>(R.id.google_native_ad_title_media_view)
                ?.apply {
                    nativeAd?.icon?.drawable?.apply {
                        setImageDrawable(this)
                    } ?: run {
                        visibility = View.GONE
                    }
                }

        // The asset views are registered above before the ad is assigned to the view. With no ad,
        // the failure is posted through eventService rather than raised inline, and the view is
        // still returned, possibly null.
        nativeAd?.also {
            nativeAdView?.nativeAd = it
            onAdBound()
        } ?: run {
            val errorReason = ErrorReason(AdErrorCode.AD_NOT_READY, "Native banner ad not ready")
            eventService.post {
                fail(errorReason)
            }
        }

        return nativeAdView
    }

    override suspend fun initialize(activity: Activity) {
        adxProxy.initialize(activity, NoOpInitializationListener)
    }
    /**
     * Exposes the payload's threshold under the key price_threshold.
     */
    override fun getThresholdMap(): Map<String, Any?> {
        return mapOf("price_threshold" to payloadData2.priceThresholdForAdAdapter)
    }
}
