package ads.adapters

import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.my.tracker.obfuscated.z0_2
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
import errormapping.ErrorMapper
import fullscreen.BaseInterstitialAd2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Interstitial adapter that builds a query string, fetches a creative server side, then loads it
 * through the ad SDK as an ad string.
 */
internal class S2SInterstitialAdapter(
    private val adAdapterName: String,
    sdkId: String?,
    debugMode: Boolean,
    transitionAnimType: Int,
    placements: Map<String?, Any?>,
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
    private val callback: AdEventReporter
    private val price: Double?

    private var interstitialAd: InterstitialAd? = null


    private val placement: String
    private val errorMapper: ErrorMapper

    private val regulation: PrivacyRegulation?

    private val adLoadListener: AdLoadListener
    private val fullScreenCallback: FullScreenListener

    init {
        this.price = price
        this.callback = callback
        // Placement resolved once from the placements map and used both as the ad unit id in the
        // request parameters and in InterstitialAd.load.
        this.placement = AdxPlacementData.create(placements).placement

        this.errorMapper = ErrorMapper()

        // Regulation is read once at construction, so a change in the active regulation is not
        // seen by this instance.
        regulation = appServices.legislationService.getActiveRegulation()

        // Listeners are built once and reused for every load of this adapter.
        adLoadListener = AdLoadListener(this)
        fullScreenCallback = FullScreenListener(this)
    }

    override fun cleanup() {
        interstitialAd = null
    }

    override fun loadAd(activity: Activity) {
        // Query and creative fetching run in the app scope, off the caller's thread; results are
        // reported through callback, not returned.
        appServices.scopeProvider.scope.launch {
            val queryInfoBuilder = QueryInfoBuilder(
                activity,
                appServices,
                adAdapterName,
                adNetworkName,
                AdUnits.DEFAULT_INTERSTITIAL,
                adapterPayload,
                adData
            )
            val queryResult = queryInfoBuilder.buildQueryInfo(activity, AdFormat.INTERSTITIAL)
            // A failed query ends the load with SDK_INVALID_REQUEST carrying the failure text; no
            // creative request is made.
            if (queryResult is S2SQueryInfo.Failure) {
                callback.loadAd(
                    this@S2SInterstitialAdapter, AdErrorInfo(
                        SdkErrorCode.SDK_INVALID_REQUEST, queryResult.error
                    )
                )
                return@launch
            }
            // Safe cast because S2SQueryInfo has only Success and Failure and Failure returned
            // above.
            val successResult = queryResult as S2SQueryInfo.Success
            val queryString = successResult.queryInfo.query
            val adUnitConfig: AdUnitConfig? = queryInfoBuilder.adUnitConfig
            val bidPrice: Double? = adUnitConfig?.price()
            // Restricted is set only outside GDPR; under GDPR it is null and nonPersonalized
            // carries the consent instead.
            val isRestricted: Boolean? = (if (regulation !== PrivacyRegulation.GDPR)
                !consentEnabled
            else
                null)
            val isPersonalized: Boolean = consentEnabled
            val isLimitedAdTracking: Boolean = !consentEnabled
            // Only one of restricted and nonPersonalized is non-null for a given regulation.
            val isNonPersonalized: Boolean? = (if (regulation === PrivacyRegulation.GDPR)
                !consentEnabled
            else
                null)
            val isUnderage: Boolean = !consentEnabled
            val priceTarget: String? = queryInfoBuilder.payload?.priceTarget
            val bidInfo: BidInfo? = adUnitConfig?.bidInfo()
            val headers = (if (bidInfo != null) bidInfo.headers else null)
            val bidHeaders = queryInfoBuilder.buildHeaders(headers)
            // The npa flag is sent only under CCPA; any other regulation leaves it null.
            val doNotSell: Boolean? = (if (regulation === PrivacyRegulation.CCPA)
                !consentEnabled
            else
                null)
            val floorPrice: Double? = adUnitConfig?.floorPrice

            // Example: outside GDPR and CCPA with consent off, restricted is true, nonPersonalized
            // and npaFlag are null, personalized is false.
            val parameters = S2SGoogleAdParameters(
                personalized = isPersonalized,
                minPrice = floorPrice,
                queryString = queryString,
                adUnitId = placement,
                sizes = "320x480|480x320|768x1024|1024x768",
                restricted = isRestricted,
                limitedAdTracking = isLimitedAdTracking,
                nonPersonalized = isNonPersonalized,
                underage = isUnderage,
                npaFlag = doNotSell,
                bidPrice = bidPrice,
                priceTarget = priceTarget,
                bidHeaders = bidHeaders
            )

            val creativeResult = queryInfoBuilder.loadCreative(parameters)
            // Any other creative result ends the load without reporting to callback.
            if (creativeResult is CreativeResult.Success) {
                // The ad SDK load is started on the main thread; the fetched creative is passed as
                // the ad string.
                withContext(Dispatchers.Main) {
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
                callback.loadAd(
                    this@S2SInterstitialAdapter,
                    creativeResult.error
                )
            }
        }
    }

    /**
     * Shows the loaded ad if present; otherwise reports AD_NOT_READY on the main thread.
     */
    override fun showAd(activity: Activity) {
        val ad = interstitialAd
        if (ad != null) {
            ad.show(activity)
            // Readiness is notified after show is called.
            notifyReady()
        } else {
            taskExecutorService.runOnMainThread(
                z0_2(
                    this, ErrorReason(
                        AdErrorCode.AD_NOT_READY,
                        "InterstitialAd is null"
                    ),
                    6
                )
            )
        }
    }

    /**
     * Price given at construction, unchanged by any load.
     */
    override val priceValue: Double?
        get() = price
}
