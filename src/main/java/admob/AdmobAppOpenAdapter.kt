/*
 * Wraps an AdMob app-open ad as a splash provider. load builds a request from the personalization
 * flag, configurator and payload. It then starts the SDK load with an AppOpenLoadCallback, which
 * keeps the loaded ad and forwards load results and paid events to the AdCallback. showFullscreen
 * reads that stored ad, attaches a FullScreenListener for click, dismissal, failure and
 * impression, and shows it, so a load must have succeeded first.
 */
package admob

import android.app.Activity
import app.ads.api.AdCallback
import app.ads.api.SplashAdProviderProxy
import app.ads2.buildRevenueParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData

class AdmobAppOpenAdapter(
    placements: Map<String, String>,
    payload: Map<String, Any>,
    private val isPersonalized: Boolean,
    private val admobProxy: AdRequestFactory,
    private val admobIbaConfigurator: AdConfigReader
) : SplashAdProviderProxy {

    private val errorMapper = AdErrorMapper()
    private val placementData = AdmobPlacementData.fromMap(placements)
    private val payloadData = AdmobPayloadData.fromMap(payload)
    /**
     * Replaced on every load, which drops any ad loaded earlier; showFullscreen reaches the ad
     * only through this.
     */
    private var loadCallback: AppOpenLoadCallback? = null
    /**
     * Set by load and reused by showFullscreen, so show reports to the listener of the latest
     * load.
     */
    private var listener : AdCallback? = null

    override fun showFullscreen(activity: Activity?) {
        val ad = loadCallback?.ad
        // Returns after reporting the error, so onAdShown does not run.
        if (ad == null) {
            // A show with no loaded ad is reported with code 0 and a fixed message.
            listener?.onShowError(errorMapper.mapShowError(0, "Splash ad is null"))
            return
        }

        loadCallback?.ad
            ?.setFullScreenContentCallback(
                FullScreenListener(listener, errorMapper)
            )
        loadCallback?.ad?.show(activity!!)
        // Fires as soon as show() is called, not when the ad is displayed.
        listener?.onAdShown()
    }

    override fun load(activity: Activity?, listener: AdCallback?) {
        this.listener = listener
        // The application context, not the activity, is used for the request and the load; a null
        // activity throws at the !!.
        val request =
            admobProxy.buildRequest(activity!!.applicationContext, isPersonalized, admobIbaConfigurator,
                payloadData
            )
        loadCallback = AppOpenLoadCallback(listener, errorMapper)
        AppOpenAd.load(
            activity.applicationContext, placementData.placement, request,
            1, loadCallback!!
        )
    }

    class FullScreenListener(
        private val listener: AdCallback?,
        private val errorMapper: AdErrorMapper?,
        private var userIgnoredAd: Boolean = false
    ) : FullScreenContentCallback() {

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            listener?.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            listener?.onShowError(errorMapper?.mapShowError(error.code, error.message))
        }

        override fun onAdShowedFullScreenContent() {
            if (!userIgnoredAd) listener?.onAdImpression()
            userIgnoredAd = true
        }

        override fun onAdImpression() {
            if (!userIgnoredAd) listener?.onAdImpression()
            userIgnoredAd = true
        }
    }

    class AppOpenLoadCallback(
        listener: AdCallback?, errorMapper: AdErrorMapper?
    ) : AppOpenAd.AppOpenAdLoadCallback() {

        private val listener: AdCallback?
        private val errorMapper: AdErrorMapper?
        var ad: AppOpenAd? = null

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // The numeric code is passed as text together with the full error object.
            listener?.onLoadError(errorMapper?.mapLoadError(loadAdError.code.toString(), loadAdError))
        }

        /**
         * The ad is stored before the listener is told; showFullscreen reads it from here.
         */
        override fun onAdLoaded(ad: AppOpenAd) {
            this.ad = ad
            listener?.onAdLoaded()
            // The paid listener is attached after the load is reported; each paid event becomes
            // revenue params built from the event and the ad's response info.
            ad.onPaidEventListener = OnPaidEventListener { listener?.onEvent(buildRevenueParams(it, ad.responseInfo)) }
        }

        init {
            this.listener = listener
            this.errorMapper = errorMapper
        }
    }

    override fun bindActivity(activity: Activity?) {}

    override fun destroy() {}
}
