/*
 * Wraps an InMobi interstitial as a rewarded ad for the RewardedAdBase framework. loadAd makes
 * sure the InMobi SDK is initialised for the placement key, applies consent settings, then creates
 * and loads an InMobiInterstitial. presentAd shows that ad only if it reports ready. The inner
 * listener turns SDK callbacks into base-class calls for errors, impressions, clicks, reward and
 * dismissal. interstitialAd is the shared state: loadAd sets it, presentAd reads it and cleanup
 * clears it, so loadAd has to run before presentAd.
 */
package adapters.inmobi

import android.app.Activity

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData

import ads.rewarded.RewardedAdBase
import ads.reporting.AdEventListener
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import errors.AdErrorCode
import errors.ErrorReason
import ads.settings.AdInfoBuilder
import ads.marker.LoggerProvider

class InmobiRewardedAd(
    adapterName: String,
    networkName: String,
    isEnabled: Boolean,
    priority: Int,
    areaFilters: List<AdapterFilter>,
    appServices: AppServices?,
    taskExecutor: TaskExecutor?,
    adListener: AdEventListener?,
    placementParams: Map<String, String>,
    extraParams: Map<String, Any?>,
    val adContext: InMobiAdapter?,
    val adSettings: InMobiConsentManager?,
    trueRevenue: Double
) : RewardedAdBase(
    adapterName,
    networkName,
    isEnabled,
    priority,
    areaFilters,
    appServices,
    taskExecutor,
    adListener,
    trueRevenue
) {
    /**
     * Both are parsed once, at construction, from the maps passed in; placementData supplies the
     * SDK init key as well as the placement used to build the ad.
     */
    val placementData: InmobiPlacementData = InmobiPlacementData.fromMap(placementParams)
    val payloadData: InmobiPayloadData = InmobiPayloadData.fromMap(extraParams)
    val errorMapper = InMobiStatusMapper()
    /**
     * Set by loadAd once load() has started, read by presentAd and cleared by cleanup; null means
     * there is nothing to show.
     */
    var interstitialAd: InMobiInterstitial? = null

    override fun cleanup() {
        // After this, presentAd finds no ad and reports AD_NOT_READY.
        interstitialAd = null
    }

    /**
     * Fills an AdInfoBuilder from adapter state: width and height -1, url from networkName, asset
     * from the InMobi IBA status, muted from the enabled flag and mimeType from the ad unit id; a
     * null adData makes the !! throw.
     */
    override fun createFilterContext(): AdInfoBuilder {
        val ibaStatus = InMobiConsentManager.ibaStatus
        val networkId = networkName
        val enabledFlag = enabled
        val id = adData!!.adUnits.id
        val info = AdInfoBuilder(null)
        info.width = -1
        info.height = -1
        info.url = networkId
        info.asset = ibaStatus
        info.delay = 0
        info.timeout = 1
        info.autoPlay = true
        info.muted = enabledFlag
        info.mimeType = id
        return info
    }

    override fun loadAd(activity: Activity?) {
        // Runs at once when the SDK is already set up, or later from InmobiInitListener; consent
        // is applied before the ad is built so getDoNotSellParams sees it, and activity!! throws
        // on a null activity on either path.
        val initCallback: (Boolean) -> Unit = { initialized ->
            if (initialized) {
                adSettings!!.applyConsent(appServices, enabled, networkName, payloadData)
                val extras = adSettings.getDoNotSellParams(appServices, enabled)
                val ad = InMobiInterstitial(activity!!, placementData.placement, InmobiEventListener())
                if (extras != null) {
                    ad.setExtras(extras)
                }
                ad.load()
                interstitialAd = ad
            } else {
                // A failed init reaches the base class as a mapped INTERNAL_ERROR, and no ad is
                // created.
                showAd(errorMapper.mapErrorStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name, "InMobi SDK not initialized."))
            }
        }
        val placement = placementData

        // An SDK already set up for this key (or for none) reports success right away
        if (InMobiSdk.isSDKInitialized() && (InmobiSdkState.sdkPlacementKey == placement.key || InmobiSdkState.sdkPlacementKey == null)) {
            initCallback.invoke(true)
            return
        }

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE)
        // Otherwise the SDK is initialised for this key; a null activity throws here.
        InMobiSdk.init(activity!!.applicationContext, placement.key, null, InmobiInitListener(placement, initCallback))
    }

    override fun presentAd(activity: Activity?) {
        // takeIf yields null for a missing or unready ad, and apply returns the ad after calling
        // show(), so shown is true only when a ready ad was shown; for example, a null
        // interstitialAd gives shown false.
        val shown = interstitialAd?.takeIf { it.isReady }?.apply { show() } != null

        if (!shown) {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Inmobi failed to show rewarded ad.")
            // The failure is posted to the main thread instead of being reported on the caller's
            // thread.
            taskExecutor.runOnMainThread { showAd(error) }
        } else {
            notifyReady()
        }
    }

    inner class InmobiEventListener : InterstitialAdEventListener() {
        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, requestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
            // A NO_ERROR status is ignored, so only real failures reach showAd, with a reason
            // mapped by errorMapper.
            if (requestStatus.statusCode != InMobiAdRequestStatus.StatusCode.NO_ERROR) {
                val dialog = errorMapper.mapErrorStatus(requestStatus.statusCode.name, requestStatus.message)
                showAd(dialog)
            }
        }

        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, metaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()
            // A finished load is passed to the base class through closeAd.
            closeAd()
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, metaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()
            notifyImpression()
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            val error = ErrorReason(AdErrorCode.OTHER, "Inmobi rewarded ad display failed.")
            taskExecutor.runOnMainThread { showAd(error) }
        }

        override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            // Dismissal is reported through dispatchFlag(true), with no reward step here.
            dispatchFlag(true)
        }

        override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any?, Any?>?) {
            LoggerProvider.getLogger()
            notifyClicked()
        }

        override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
        }

        override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewardData: Map<Any?, Any?>?) {
            LoggerProvider.getLogger()
            // The reward is prepared as soon as the SDK reports it unlocked, separately from
            // dismissal.
            prepareReward()
        }

        override fun onRequestPayloadCreated(payload: ByteArray) {
            LoggerProvider.getLogger()
        }

        override fun onRequestPayloadCreationFailed(requestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
        }
    }
}
