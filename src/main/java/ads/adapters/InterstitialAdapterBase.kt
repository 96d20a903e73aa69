/*
 * Fetches a server-to-server creative for a rewarded ad and loads it through the Google Mobile Ads
 * RewardedAd API. loadAd runs as a coroutine: it builds query info, stops early on failure,
 * assembles S2SGoogleAdParameters from the jurisdiction and the inherited enabled flag, fetches
 * the creative, then switches to the main thread to load it. presentAd shows rewardedAd when it is
 * non-null, and cleanup clears that field. The internal on* methods forward load, show, click and
 * impression events to base-class methods.
 */
package ads.adapters

import android.app.Activity
import ads.adx.ErrorMapper
import ads.reporting.AdEventReporter
import ads.rewarded.RewardedAdBase
import almemex.AdUnitConfig
import app.ads.AppServices
import app.runtime.TaskExecutor
import app.verification.PrivacyRegulation
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import app.filter.AdapterFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterstitialAdapterBase(
    adAdapterName: String,
    adUnitId: String,
    testMode: Boolean,
    priority: Int,
    placements: Map<String, String>,
    rtbPayload: RtbAdapterPayload?,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    callback: AdEventReporter,
    timeout: Double,
    @JvmField val bidPrice: Double?
) : RewardedAdBase(
    adAdapterName,
    adUnitId,
    testMode,
    priority,
    adapterFilters,
    appServices,
    taskExecutorService,
    callback,
    timeout
) {

    /**
     * Kept so loadAd can hand it to QueryInfoBuilder as the adapter payload.
     */
    val rtbPayload: RtbAdapterPayload? = rtbPayload
    /**
     * Resolved once from the placements map; loadAd uses it both as the adUnitID parameter and as
     * the ad unit passed to RewardedAd.load.
     */
    val placement: String = AdxPlacementData.fromMap(placements).placement

    val errorMapper: ErrorMapper = ErrorMapper()
    /**
     * Read once at construction, so every load by this instance uses the same jurisdiction.
     */
    val privacyStandard: PrivacyRegulation = appServices.legislationService.getJurisdiction()
    var rewardedAd: RewardedAd? = null
    /**
     * Both callbacks are created once with this adapter and reused for every load and show.
     */
    internal val adLoadCallback: RewardedLoadCallback = RewardedLoadCallback(this)
    internal val fullScreenCallback: FullScreenCallback = FullScreenCallback(this)


    /**
     * Once the reference is dropped, presentAd reports AD_NOT_READY until another ad is assigned.
     */
    override fun cleanup() {
        this.rewardedAd = null
    }

    internal fun onLoaded() = notifyAdLoaded()

    internal fun onLoadFailed(error: AdErrorInfo) = showAd(error)

    /**
     * Show failures are posted to the main thread, while onLoadFailed calls showAd on whichever
     * thread invokes it.
     */
    internal fun onShowFailed(reason: ErrorReason) = taskExecutor.runOnMainThread { showAd(reason) }

    internal fun onClicked() = notifyClicked()

    internal fun onImpression() = notifyImpression()


    // Fetches an S2S creative for the query info, then loads it as a rewarded ad on the main thread.
    override fun loadAd(activity: Activity?) {

        // Runs in the executor's store scope; only the RewardedAd.load step is explicitly switched
        // to Dispatchers.Main.
        taskExecutor.store.launch {
            val queryInfoBuilder: QueryInfoBuilder = QueryInfoBuilder(
                context = activity!!,
                appServices = appServices,
                adAdapterID = adapterName,
                adNetworkID = networkName,
                adUnit = AdUnits.DEFAULT_REWARDED,
                adapterPayload = rtbPayload,
                adapterCallbacks = adData
            )


            val queryInfo: S2SQueryInfo = queryInfoBuilder.generateQueryInfo(
                context = activity,
                adFormat = AdFormat.REWARDED
            )

            // A failed query ends the load with SDK_INVALID_REQUEST carrying the builder's error,
            // so no creative is fetched.
            if (queryInfo is S2SQueryInfo.Failure) {
                this@InterstitialAdapterBase.onLoadFailed(
                    AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, queryInfo.error)
                )
                return@launch
            }

            val query = (queryInfo as S2SQueryInfo.Success).queryInfo.query

            val adapterCallbacks: AdUnitConfig? = queryInfoBuilder.adapterCallbacks
            val trueAdbreakId = adapterCallbacks?.bid?.price
            // Each of the three privacy flags is non-null under only one regime: isCoppa under
            // GDPR, isNpa outside GDPR, canRequestAds under CCPA. For example, under CCPA with
            // enabled true: isCoppa is null, isNpa false and canRequestAds false.
            val isCoppa = if (privacyStandard == PrivacyRegulation.GDPR) {
                !enabled
            } else {
                null
            }

            val placement = placement
            val adapterPayload: RtbAdapterPayload? = queryInfoBuilder.adapterPayload
            val appOpenTimeSec = adapterPayload?.priceTarget

            val isNpa = if (privacyStandard != PrivacyRegulation.GDPR) {
                !enabled
            } else {
                null
            }

            val personalAds = enabled
            // Fixed slot sizes, joined with '|' and sent as adSlotSize.
            val safeAdsSizes = "320x480|480x320|768x1024|1024x768"
            val canRequestAds = if (privacyStandard == PrivacyRegulation.CCPA) {
                !enabled
            } else {
                null
            }

            val callbacks: AdUnitConfig? = queryInfoBuilder.adapterCallbacks
            val gpsFrequency = floorPrice

            // Consent maps to several fields: ibaEnabled is enabled, while nonPersonalized and
            // limitedAds are both its negation. score comes from the bid price and priceTarget
            // from the payload, and either is null when its source is missing.
            val params: S2SGoogleAdParameters = S2SGoogleAdParameters(
                ibaEnabled = personalAds,
                tailMediationAdjustmentFactor = gpsFrequency,
                queryInfo = query,
                adUnitID = placement,
                adSlotSize = safeAdsSizes,
                childDirected = isNpa,
                nonPersonalized = !enabled,
                underAge = isCoppa,
                limitedAds = !personalAds,
                restrictDataProcessing = canRequestAds,
                score = trueAdbreakId,
                priceTarget = appOpenTimeSec,
                customParameters = queryInfoBuilder.buildQueryString(
                    queryInfoBuilder.adapterCallbacks?.bid?.headers
                )
            )

            // Success loads the creative and Error reports a load failure. Any other result ends
            // the load with no callback.
            val adFilters = queryInfoBuilder.fetchS2sAd(params)
            when (adFilters) {
                is CreativeResult.Success -> {

                    // Google Mobile Ads expects RewardedAd.load to be called on the main thread.
                    withContext(Dispatchers.Main) {

                        // The fetched creative is passed as the ad string, so the load renders
                        // that creative rather than making a fresh ad request.
                        val adRequest = AdManagerAdRequest.Builder()
                            .setAdString(adFilters.creative)
                            .build()

                        RewardedAd.load(
                            queryInfoBuilder.context,
                            placement,
                            adRequest,
                            adLoadCallback
                        )
                    }
                }

                is CreativeResult.Error -> {
                    this@InterstitialAdapterBase.onLoadFailed(adFilters.error)
                }

                else -> {}
            }

        }
    }


    override fun presentAd(activity: Activity) {

        // The reward listener calls prepareReward when the user earns the reward, and notifyReady
        // runs right after show is called. Without an ad, AD_NOT_READY is reported on the main
        // thread.
        rewardedAd?.let { ad ->
            ad.show(activity) { prepareReward() }
            notifyReady()
        } ?: run {

            val reason = ErrorReason(
                AdErrorCode.AD_NOT_READY,
                "RewardedAd is null"
            )
            taskExecutor.runOnMainThread { showAd(reason) }

        }
    }

    /**
     * Returns the bid price given at construction, which may be null.
     */
    override fun getPrice(): Double? {
        return bidPrice

    }

}
