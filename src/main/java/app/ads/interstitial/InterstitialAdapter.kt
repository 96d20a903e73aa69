/*
 * Connects the news plugin's interstitial to the ad SDK's adapter contract. load keeps the
 * caller's AdCallback and builds, only once, a listener that forwards load, show, click and close
 * events to it. It then stores that listener with the activity in the shared ValueHolder, creates
 * the shared NewsPlugin delegate if it is missing, and starts a fetch. showAd may pause the
 * engine, and a close or show failure resumes it under the same check.
 */
package app.ads.interstitial

import android.app.Activity
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.news.AdEventListener
import app.news.NewsPlugin
import interstitial.InterstitialDownloader
import interstitial.InterstitialNewsManager
import app.util2.AppLog
import app.util2.ValueHolder
import com.ixtenix.engine.EngineBinding
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode

class InterstitialAdapter(
    private val engineBinding: EngineBinding,
) : AdAdapter2 {

    /**
     * Replaced on every load, and the listener reads it when each event fires, so events go to the
     * most recent caller's callback.
     */
    private var callback: AdCallback? = null
    private var initialized = false

    override fun bindActivity(activity: Activity) {}

    override fun destroy() {}

    override fun load(activity: Activity, adapterProxyCallback: AdCallback) {
        callback = adapterProxyCallback

        // Ensures the listener and ValueHolder.backup are created only once for each adapter
        // instance.
        if (!initialized) {
            val listener = object : AdEventListener {
                override fun onLoaded(success: Boolean) {
                    if (success) callback?.onAdLoaded() else callback?.onLoadError(
                        AdErrorInfo(
                            SdkErrorCode.SDK_INTERNAL_ERROR,
                            "Ad not ready to show"
                        )
                    )
                }

                override fun onClosed() {
                    callback?.onAdClosed()
                    if (engineBinding.handleBackPress()) engineBinding.resumeEngine()
                }

                override fun onClicked() {
                    callback?.onAdClicked()
                }

                override fun onAdShowSuccess() {
                    callback?.onAdShown()
                }

                override fun onLoadFailed() {
                    callback?.onLoadError(AdErrorInfo(SdkErrorCode.OTHER, "Ad failed to load"))
                }

                override fun onShowFailed() {
                    callback?.onShowError(ErrorReason(AdErrorCode.OTHER, "Ad failed to show"))
                    if (engineBinding.handleBackPress()) engineBinding.resumeEngine()
                }
            }

            ValueHolder.backup = ValueHolder(activity, listener)
            initialized = true
        }

        ValueHolder.backup?.let {
            // The NewsPlugin delegate is shared and built only once, from the activity kept in
            // backup rather than the one passed to this call.
            if (ValueHolder.delegate == null) {
                ValueHolder.delegate = NewsPlugin(it.value as Activity)
                ValueHolder.delegate?.init(null)
            }
            fetchNews(ValueHolder.delegate!!.newsFetcher!!)
        }
    }

    override fun showAd(activity: Activity) {
        // The impression is reported before the show starts.
        this.callback?.onAdImpression()

        // Uses the same condition as the resume in onClosed and onShowFailed, so each pause has a
        // matching resume.
        if (engineBinding.handleBackPress()) engineBinding.pauseEngine()

        ValueHolder.backup?.apply {
            ValueHolder.delegate!!.openInterstitialNews()
        }
    }

    private fun fetchNews(fetcher: InterstitialNewsManager) {
        AppLog.log("NewsManager", "Fetch started for interstititals")

        // A ready fetcher reports success at once and does not fetch again.
        if (fetcher.ready) {
            ValueHolder.backup?.let { holder -> ValueHolder.callback?.onLoaded(true) }
        } else if (!fetcher.loaded || fetcher.lastUpdate <= System.currentTimeMillis() - 3600000L) {
            // Fetch again at most once an hour while a previous fetch is marked as loaded
            fetcher.loaded = true
            fetcher.lastUpdate = System.currentTimeMillis()

            // With no config URL there is nothing to download, so the load fails at once, even
            // though loaded and lastUpdate are already set.
            if (!fetcher.configUrl.isNullOrEmpty()) {
                InterstitialDownloader(fetcher).start()
            } else {
                AppLog.log("NewsManager", "Interstitial promo url null or empty")
                ValueHolder.notifyLoadFailed()
            }
        } else {
            // Reached when a fetch is marked as loaded and the last one was less than 3600000 ms
            // ago. For example, at 30 minutes no download starts and a failure is reported.
            ValueHolder.notifyLoadFailed()
        }
    }

}
