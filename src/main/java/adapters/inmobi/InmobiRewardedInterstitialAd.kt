/*
 * Wraps an InMobi interstitial as a rewarded interstitial for the RewardedAdBase framework. loadAd
 * initialises the InMobi SDK for the placement key when needed, applies consent and do-not-sell
 * extras, and starts loading an InMobiInterstitial kept in interstitialAd. presentAd shows that ad
 * only when it is ready. The inner listener forwards SDK events to the base class. The reward is
 * granted when the ad is dismissed, not when the SDK reports it unlocked. Calls must go loadAd,
 * then presentAd, with cleanup dropping the ad.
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

class InmobiRewardedInterstitialAd(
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
     * Parsed once from the constructor maps; placementData provides both the key passed to
     * InMobiSdk.init and the placement id used for the ad.
     */
    val placementData: InmobiPlacementData = InmobiPlacementData.fromMap(placementParams)
    val payloadData: InmobiPayloadData = InmobiPayloadData.fromMap(extraParams)
    val errorMapper = InMobiStatusMapper()
    /**
     * Written by loadAd after load() is called, checked by presentAd and reset by cleanup; a null
     * value makes presentAd report AD_NOT_READY.
     */
    var interstitialAd: InMobiInterstitial? = null

    override fun cleanup() {
        interstitialAd = null
    }

    /**
     * Builds filter info from current state: width and height -1, url set to networkName, asset
     * set to the IBA status, muted set to the enabled flag and mimeType set to the ad unit id;
     * adData!! throws when adData is null.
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
        // Shared by the already-initialised path and InmobiInitListener; consent goes in before
        // getDoNotSellParams and before the ad is created, and activity!! throws if loadAd got a
        // null activity.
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
                // Without an initialised SDK no ad is built, and the base class receives
                // INTERNAL_ERROR through errorMapper.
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
        LoggerProvider.getLogger()

        // takeIf returns null when there is no ad or it is not ready, and apply hands back the ad
        // after show(), so shown is false for a null or unready ad and true once show() was
        // called.
        val shown = interstitialAd?.takeIf { it.isReady }?.apply { show() } != null

        if (!shown) {
            val error = ErrorReason(AdErrorCode.AD_NOT_READY, "Inmobi not ready to show rewarded interstitial ad.")
            // The not-ready error is delivered on the main thread.
            taskExecutor.runOnMainThread { showAd(error) }
        } else {
            notifyReady()
        }

        LoggerProvider.getLogger()
    }

    inner class InmobiEventListener : InterstitialAdEventListener() {
        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, requestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
            // Callbacks carrying NO_ERROR are skipped; any other status code and message are
            // mapped and passed to showAd.
            if (requestStatus.statusCode != InMobiAdRequestStatus.StatusCode.NO_ERROR) {
                val dialog = errorMapper.mapErrorStatus(requestStatus.statusCode.name, requestStatus.message)
                showAd(dialog)
            }
        }

        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, metaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()
            // A successful load is forwarded to the base class as closeAd.
            closeAd()
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, metaInfo: AdMetaInfo) {
            LoggerProvider.getLogger()
            notifyImpression()
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            // A display failure is reported as OTHER, posted to the main thread.
            val error = ErrorReason(AdErrorCode.OTHER, "Inmobi rewarded interstitial ad display failed.")
            taskExecutor.runOnMainThread { showAd(error) }
        }

        override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            LoggerProvider.getLogger()
            // The reward is prepared before dispatchFlag(true), so it always precedes the
            // dismissal report.
            prepareReward()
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
            // Unlock only logs here, because the reward is handled on dismissal.
            LoggerProvider.getLogger()
        }

        override fun onRequestPayloadCreated(payload: ByteArray) {
            LoggerProvider.getLogger()
        }

        override fun onRequestPayloadCreationFailed(requestStatus: InMobiAdRequestStatus) {
            LoggerProvider.getLogger()
        }
    }
}
