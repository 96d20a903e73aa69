/*
 * Loads a server-to-server Ad Manager banner. loadAd asks QueryInfoBuilder for query info, fetches
 * a creative string from the S2S endpoint, then loads that string into an AdManagerAdView on the
 * main thread. Load, click, close and impression events come back through adListener as notify
 * calls, and errors go to showAd. createContentView returns the view only after a creative has
 * arrived, and cleanup drops it. Consent flags in the request come from the jurisdiction, read
 * once at construction, and from the enabled flag.
 */
package ads.adapters

import ads.settings.AdInfoBuilder
import ads.banner.AbstractBannerAdapter
import ads.reporting.AdEventListener
import ads.adx.ConsentConfigurer
import ads.adx.ErrorMapper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import app.verification.PrivacyRegulation
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import errors.AdErrorInfo
import errors.SdkErrorCode
import app.adapter.IbaState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class S2SBannerAdapter(
    private val adAdapterName: String,
    adNetworkName: String,
    enabled: Boolean,
    requestEveryXTime: Int,
    adCount: Int,
    refreshRateCount: Int,
    placements: Map<String, String>,
    private val adapterPayload: RtbAdapterPayload?,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    callback: AdEventListener,
    consentConfigurer: ConsentConfigurer,
    fallbackEcpm: Double,
    private val price: Double?
) : AbstractBannerAdapter(
    adAdapterName,
    adNetworkName,
    enabled,
    requestEveryXTime,
    adCount,
    refreshRateCount,
    adapterFilters,
    appServices,
    taskExecutorService,
    callback,
    fallbackEcpm
) {
    /**
     * Ad unit id taken from the placements map and used for both the S2S request and the view.
     */
    private val placement = AdxPlacementData.fromMap(placements).placement
    private var adView: AdManagerAdView? = null

    private val errorMapper = ErrorMapper()
    private val consentType = appServices.legislationService.getJurisdiction()
    /**
     * True whenever the adapter is not enabled; every consent field in the request is derived from
     * it.
     */
    private val optedOut get() = !enabled

    /**
     * A single listener instance is attached to each view created, so events from any loaded
     * creative reach the same notify methods.
     */
    private val adListener = object : AdListener() {

        override fun onAdLoaded() {
            notifyAdLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            // The numeric load error code is turned into a string before mapping, and the mapped
            // error is reported through showAd.
            showAd(errorMapper.mapError(adError.code.toString(), adError.message))
        }

        override fun onAdClicked() {
            notifyClicked()
        }

        override fun onAdClosed() {
            // Closing the banner reports the flag as true to the base adapter.
            dispatchFlag(true)
        }

        override fun onAdImpression() {
            notifyImpression()
        }
    }

    override fun cleanup() {
        adView = null
    }

    /**
     * The builder's fields are filled as they stand: width holds the current request count, url
     * the network name, mimeType the ad unit id and delay the slot index, with height fixed at -1
     * and timeout at 1.
     */
    override fun createFilterContext(): AdInfoBuilder {
        return AdInfoBuilder(null).apply {
            asset = IbaState.IBA_NOT_SET
            width = requestCount.get()
            url = networkName
            mimeType = adData?.adUnits?.id
            height = -1
            delay = slotIndex
            autoPlay = false
            muted = false
            timeout = 1
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadAd(activity: Activity?) {

        // The count goes up before the async work starts, so createFilterContext counts this
        // attempt even if the fetch later fails.
        requestCount.incrementAndGet()

        // The caller must pass a non-null activity, since it is dereferenced with !! inside the
        // coroutine.
        taskExecutor.store.launch {
            val queryInfoBuilder = QueryInfoBuilder(
                context = activity!!,
                appServices = appServices,
                adAdapterID = adAdapterName,
                adNetworkID = networkName,
                adUnit = AdUnits.DEFAULT_BANNER,
                adapterPayload = adapterPayload,
                adapterCallbacks = adData
            )
            val queryData = queryInfoBuilder.generateQueryInfo(activity, AdFormat.BANNER)

            when (queryData) {
                is S2SQueryInfo.Success -> {

                    val adRequest = queryData.queryInfo.query

                    // Example: under GDPR with the adapter enabled, optedOut is false, so underAge
                    // is true, nonPersonalized is false, and childDirected and
                    // restrictDataProcessing are null. Under CCPA with the adapter disabled,
                    // childDirected and restrictDataProcessing are true and underAge is null. The
                    // bid price from adapterCallbacks is preferred, with the constructor price as
                    // fallback.
                    val creativeResult = queryInfoBuilder.fetchS2sAd(
                        S2SGoogleAdParameters(
                            ibaEnabled = !optedOut,
                            tailMediationAdjustmentFactor = queryInfoBuilder.adapterCallbacks?.bid?.price ?: price,
                            queryInfo = adRequest,
                            adUnitID = placement,
                            adSlotSize = "320x50",
                            childDirected = if (consentType != PrivacyRegulation.GDPR) optedOut else null,
                            nonPersonalized = optedOut,
                            underAge = if (consentType == PrivacyRegulation.GDPR) !optedOut else null,
                            limitedAds = optedOut,
                            restrictDataProcessing = if (consentType == PrivacyRegulation.CCPA) optedOut else null,
                            score = floorPrice,
                            priceTarget = queryInfoBuilder.adapterPayload?.priceTarget,
                            customParameters = queryInfoBuilder.buildQueryString(queryInfoBuilder.adapterCallbacks?.bid?.headers)
                        )
                    )

                    when (creativeResult) {
                        is CreativeResult.Success -> {
                            // Creating the view and calling loadAd need the main thread, so only
                            // this block leaves the store scope.
                            withContext(Dispatchers.Main) {
                                val pbAdRequest = AdManagerAdRequest.Builder()
                                    .setAdString(creativeResult.creative)
                                    .build()
                                adView = createAdManagerView(
                                    context = activity,
                                    adUnitId = placement,
                                    adListener = adListener
                                )
                                adView?.loadAd(pbAdRequest)
                            }
                        }

                        is CreativeResult.Error -> {
                            showAd(creativeResult.error)
                        }
                    }
                }

                is S2SQueryInfo.Failure -> {
                    // A failed query info step is reported as SDK_INVALID_REQUEST with the
                    // builder's error text.
                    showAd(AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, queryData.error))
                }
            }
        }
    }

    /**
     * Returns null until a creative has produced a view; while a view exists, each call fires
     * notifyReady again.
     */
    override fun createContentView(): View? {
        return if (adView != null) {
            notifyReady()
            adView
        } else {
            null
        }
    }

    /**
     * Always the constructor price, even when a bid price was sent in the request.
     */
    override fun getPrice(): Double? {
        return price
    }

    private fun createAdManagerView(
        context: Context,
        adUnitId: String,
        adListener: AdListener,
    ): AdManagerAdView {
        val adManagerAdView = AdManagerAdView(context).apply {
            this.adUnitId = adUnitId
            this.adListener = adListener
        }

        // Both entries start as the standard banner; the second one is replaced below only when
        // adaptive sizing applies, and otherwise the same size is listed twice.
        val sizes = arrayOf(AdSize.BANNER, AdSize.BANNER)

        // The cast requires an Activity context; loadAd passes its activity here.
        val activity = context as Activity
        // Second size is an anchored adaptive banner sized to the screen width in dp
        if (appServices.appContextService.isSmartBannerEnabled() && adapterPayload?.disableAdaptiveBannerAdSize != true) {
            // Width in dp is screen pixels over density, e.g. 1080 px at density 2.75 gives 392;
            // if metrics are missing it stays 0.
            var adWidth = 0
            if (activity.applicationContext?.resources?.displayMetrics != null) {
                val outMetrics =
                    activity.applicationContext?.resources?.displayMetrics
                val density = outMetrics?.density
                val widthPixels = outMetrics?.widthPixels?.toFloat()
                if (density != null && widthPixels != null) {
                    adWidth = (widthPixels / density).toInt()
                }
                activity.applicationContext.resources?.displayMetrics?.heightPixels?.toFloat()
            }
            sizes[1] =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity.applicationContext,
                    adWidth
                )
        }

        // The view may serve a creative in any of the listed sizes.
        adManagerAdView.setAdSizes(*sizes)
        return adManagerAdView
    }
}
