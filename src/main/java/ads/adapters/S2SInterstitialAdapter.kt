/*
 * Loads and shows an interstitial through a server-to-server flow. loadAd runs in the executor's
 * coroutine scope: it builds query info, gathers bid data and privacy flags, and fetches an ad
 * string from the server. It then loads the InterstitialAd on the main thread with that string and
 * adLoadListener. Load and show results come back through the two listeners, which call the
 * internal on* methods. presentAd shows interstitialAd once it is set, and cleanup clears it.
 */
package ads.adapters

import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import ads.reporting.AdEventReporter
import almemex.AdUnitConfig
import app.ads.AppServices
import app.filter.AdapterFilter
import app.rtb.BidInfo
import app.runtime.TaskExecutor
import app.verification.PrivacyRegulation
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import ads.adx.ErrorMapper
import interstitial.BaseInterstitialAd2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class S2SInterstitialAdapter(
    private val adAdapterName: String,
    sdkId: String,
    debugMode: Boolean,
    transitionAnimType: Int,
    placements: Map<String, String>,
    private val adapterPayload: RtbAdapterPayload?,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    callback: AdEventReporter,
    bidFloor: Double,
    price: Double?,
) : BaseInterstitialAd2(
    adAdapterName,
    sdkId,
    debugMode,
    transitionAnimType,
    adapterFilters,
    appServices,
    taskExecutorService,
    callback,
    bidFloor,
) {
    /**
     * Fixed at construction, returned unchanged by getPrice, and may be null.
     */
    private val price: Double?

    internal var interstitialAd: InterstitialAd? = null


    private val placement: String
    internal val errorMapper: ErrorMapper

    private val regulation: PrivacyRegulation?

    private val adLoadListener: AdLoadListener
    internal val fullScreenCallback: FullScreenListener

    init {
        this.price = price
        // Only the placement of the parsed map is kept; it serves as both the server ad unit ID
        // and the ID passed to InterstitialAd.load.
        this.placement = AdxPlacementData.fromMap(placements).placement

        this.errorMapper = ErrorMapper()

        // The jurisdiction is read once here, so every later loadAd uses the value from
        // construction time.
        regulation = appServices.legislationService.getJurisdiction()

        // Both listeners get this adapter as owner, so their events reach the on* methods below.
        adLoadListener = AdLoadListener(this)
        fullScreenCallback = FullScreenListener(this)
    }

    override fun cleanup() {
        interstitialAd = null
    }

    internal fun onLoaded() = closeAd()

    internal fun onLoadFailed(error: AdErrorInfo) = showAd(error)

    /**
     * Switches to the main thread before showAd, whereas onLoadFailed calls showAd on whatever
     * thread invokes it.
     */
    internal fun onShowFailed(reason: ErrorReason) = taskExecutor.runOnMainThread { showAd(reason) }

    internal fun onClicked() = notifyClicked()

    internal fun onImpression() = notifyImpression()

    /**
     * Made public here and passes the flag to the base class unchanged.
     */
    public override fun dispatchFlag(showError: Boolean) = super.dispatchFlag(showError)

    override fun loadAd(activity: Activity?) {
        // Requires a non-null activity, because the !! below throws inside the coroutine
        // otherwise.
        taskExecutor.store.launch {
            val queryInfoBuilder = QueryInfoBuilder(
                activity!!,
                appServices,
                adAdapterName,
                networkName,
                AdUnits.DEFAULT_INTERSTITIAL,
                adapterPayload,
                adData
            )
            val queryResult = queryInfoBuilder.generateQueryInfo(activity, AdFormat.INTERSTITIAL)
            // A failed query ends the load with SDK_INVALID_REQUEST and the failure text, and
            // nothing is sent to the server.
            if (queryResult is S2SQueryInfo.Failure) {
                showAd(AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, queryResult.error))
                return@launch
            }
            // Any result other than Failure is treated as Success.
            val successResult = queryResult as S2SQueryInfo.Success
            val queryString = successResult.queryInfo.query
            val adUnitConfig: AdUnitConfig? = queryInfoBuilder.adapterCallbacks
            val bidPrice: Double? = adUnitConfig?.bid?.price
            // Restricted is set only outside GDPR; under GDPR it is null and underAge carries the
            // consent instead.
            val isRestricted: Boolean? = (if (regulation !== PrivacyRegulation.GDPR)
                !enabled
            else
                null)
            // Every privacy flag derives from enabled: with consent on, personalized is true and
            // the limiting flags are false.
            val isPersonalized: Boolean = enabled
            val isNonPersonalized: Boolean = !enabled
            // Only one of restricted and underAge is non-null for a given regulation.
            val isUnderage: Boolean? = (if (regulation === PrivacyRegulation.GDPR)
                !enabled
            else
                null)
            val isLimitedAdTracking: Boolean = !enabled
            val priceTarget: String? = queryInfoBuilder.adapterPayload?.priceTarget
            val bidInfo: BidInfo? = adUnitConfig?.bid
            // With no bid, headers is null and buildQueryString receives that null.
            val headers = (if (bidInfo != null) bidInfo.headers else null)
            val bidHeaders = queryInfoBuilder.buildQueryString(headers)
            // The rdp flag is sent only under CCPA; any other regulation leaves it null.
            val doNotSell: Boolean? = (if (regulation === PrivacyRegulation.CCPA)
                !enabled
            else
                null)
            // The adapter's floor price is sent as tailMediationAdjustmentFactor.
            val floorPrice: Double? = this@S2SInterstitialAdapter.floorPrice

            // Example: outside GDPR and CCPA with consent off, restricted is true, underAge and
            // rdp are null, personalized is false.
            val parameters = S2SGoogleAdParameters(
                ibaEnabled = isPersonalized,
                tailMediationAdjustmentFactor = floorPrice,
                queryInfo = queryString,
                adUnitID = placement,
                adSlotSize = "320x480|480x320|768x1024|1024x768",
                childDirected = isRestricted,
                nonPersonalized = isNonPersonalized,
                underAge = isUnderage,
                limitedAds = isLimitedAdTracking,
                restrictDataProcessing = doNotSell,
                score = bidPrice,
                priceTarget = priceTarget,
                customParameters = bidHeaders
            )

            // Success carries the creative ad string and Error ends the load through showAd; the
            // SDK load runs on the main thread.
            val creativeResult = queryInfoBuilder.fetchS2sAd(parameters)
            if (creativeResult is CreativeResult.Success) {
                withContext(Dispatchers.Main) {
                    // The creative fetched from the server becomes the request's ad string.
                    val adRequest: AdRequest = AdManagerAdRequest.Builder()
                        .setAdString(creativeResult.creative)
                        .build()

                    InterstitialAd.load(
                        queryInfoBuilder.context,
                        placement,
                        adRequest,
                        adLoadListener
                    )
                }
            } else if (creativeResult is CreativeResult.Error) {
                showAd(creativeResult.error)
            }
        }
    }

    override fun presentAd(activity: Activity) {
        val ad = interstitialAd
        if (ad != null) {
            ad.show(activity)
            // notifyReady fires right after show is requested, not on the SDK's shown event.
            notifyReady()
        } else {
            // With no ad set, showAd gets AD_NOT_READY on the main thread.
            taskExecutor.runOnMainThread {
                showAd(
                    ErrorReason(
                        AdErrorCode.AD_NOT_READY,
                        "InterstitialAd is null"
                    )
                )
            }
        }
    }

    override fun getPrice(): Double? = price
}
