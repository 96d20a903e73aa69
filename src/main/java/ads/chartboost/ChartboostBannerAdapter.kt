/*
 * Loads a standard Chartboost banner into an inflated container view and hands that container out
 * on show. load checks the placement and inflates the container. It then launches a coroutine in
 * the event service's store scope that initialises the SDK through ChartboostProxy and creates,
 * caches and attaches the banner. Load, impression, click and show-failure results reach the
 * AdCallback saved in load, some directly and some through BannerListener2. load must run before
 * show, because show reads the lateinit callback.
 */
package ads.chartboost

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ad.type.AdSize2
import app.ads.AppServices
import app.ads.api.AdCallback
import app.ads.api.AdProvider2
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import errors.AdErrorCode
import errors.AdErrorInfo
import errors.ErrorReason
import errors.SdkErrorCode
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class ChartboostBannerAdapter(
    placementsMap: Map<String, String>,
    private val testMode: Boolean,
    private val appServices: AppServices,
) : AdProvider2 {

    /**
     * The same proxy object both validates the placement and initialises the SDK.
     */
    private val placementValidator = ChartboostProxy
    private val placementData = ChartboostPlacementData.fromMap(placementsMap)

    /**
     * Assigned first thing in load; calling show before load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navidadCallback: AdCallback
    private var banner: Banner? = null
    private var container: ViewGroup? = null
    /**
     * The adapter holds this listener strongly, while the listener refers back to the adapter only
     * weakly.
     */
    private lateinit var callback: BannerListener2

    override fun load(activity: Activity, adProviderProxyCallback: AdCallback) {
        this.navidadCallback = adProviderProxyCallback

        // Read on the calling thread before the coroutine starts, then passed into
        // LoadState.Loading.
        val jurisdictionZone = appServices.legislationService.getJurisdiction()
        // An invalid placement reports SDK_INVALID_REQUEST and returns before the container or
        // banner exists, so a later show reports AD_NOT_READY and returns null.
        if (!placementValidator.isPlacementValid(placementData)) {
            navidadCallback.onLoadError(
                AdErrorInfo(
                    SdkErrorCode.SDK_INVALID_REQUEST,
                    "Invalid chartboost request. Placement not valid."
                )
            )
            return
        }
        callback = BannerListener2(WeakReference(this))

        // Inflated with no parent, so the view is free for the caller to attach once show returns
        // it.
        container =
            (activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.chartboost_conainer, null)
                    as ViewGroup

        appServices.eventService.store.launch {
            // Initialise the SDK, then create and cache the banner.
            placementValidator.initSdk(
                LoadState.Loading(
                    activity.applicationContext,
                    placementData,
                    jurisdictionZone,
                    testMode,
                    navidadCallback,
                ),
            )
            // Built only after the initSdk call, using the application context rather than the
            // activity.
            banner =
                Banner(
                        activity.applicationContext,
                        placementData.location,
                        Banner.BannerSize.STANDARD,
                        callback,
                    )
                    .apply {
                        // cache() starts the fetch, and its outcome arrives in
                        // BannerListener2.onAdLoaded. addView is skipped if destroy has already
                        // nulled the container.
                        cache()
                        container?.addView(this)
                    }
        }
    }

    /**
     * Ignores the context and creates no view; it only reports the NORMAL size.
     */
    override fun createAdView(context: Context): AdSize2 {
        return AdSize2.NORMAL
    }

    override fun bindActivity(activity: Activity) {}

    override fun show(): View? {
        // onAdShown is reported here as soon as the banner is cached. The SDK's onAdShown is only
        // used to report failures.
        if (banner?.isCached() == true) {
            banner?.show()
            // Success is reported as soon as show is called on a cached banner, without waiting
            // for the SDK.
            navidadCallback.onAdShown()
        } else {
            navidadCallback.onShowError(
                ErrorReason(AdErrorCode.AD_NOT_READY, "No Chartboost banner is ready or cached.")
            )
        }
        // Returned on both branches, so it may be an empty container or null.
        return container
    }

    /**
     * Detaches the banner and takes it out of the container. The banner field itself stays set.
     */
    override fun destroy() {
        banner?.apply {
            detach()
            container?.removeView(this)
        }

        container = null
    }

    /**
     * Every event goes through the weak reference, so once the adapter is collected, events are
     * dropped silently.
     */
    class BannerListener2(private val adapter: WeakReference<ChartboostBannerAdapter>) : BannerCallback {

        /**
         * A null cacheError means success. For example, INTERNET_UNAVAILABLE and NETWORK_FAILURE
         * both become SDK_NETWORK_ERROR, and any code not listed becomes OTHER. The raw code name
         * is passed along with the exception message.
         */
        override fun onAdLoaded(event: CacheEvent, cacheError: CacheError?) {
            if (cacheError == null) {
                adapter.get()?.navidadCallback?.onAdLoaded()
            } else {
                adapter.get()?.navidadCallback?.onLoadError(
                    AdErrorInfo(
                        when (cacheError.code) {
                            CacheError.Code.NO_AD_FOUND -> SdkErrorCode.NO_FILL
                            CacheError.Code.INTERNAL -> SdkErrorCode.SDK_INTERNAL_ERROR
                            CacheError.Code.INTERNET_UNAVAILABLE,
                            CacheError.Code.NETWORK_FAILURE -> SdkErrorCode.SDK_NETWORK_ERROR
                            else -> SdkErrorCode.OTHER
                        },
                        cacheError.exception?.message,
                        cacheError.code.name,
                        null,
                    )
                )
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            adapter.get()?.navidadCallback?.onAdImpression()
        }

        /**
         * Deliberately ignored; only the load, impression, show and click events are forwarded.
         */
        override fun onAdRequestedToShow(event: ShowEvent) {}

        /**
         * A successful show is ignored here because show() has already reported onAdShown. Only
         * NO_CACHED_AD maps to AD_NOT_READY.
         */
        override fun onAdShown(event: ShowEvent, showError: ShowError?) {
            if (showError != null) {
                adapter.get()?.navidadCallback?.onShowError(
                    ErrorReason(
                        when (showError.code) {
                            ShowError.Code.NO_CACHED_AD -> AdErrorCode.AD_NOT_READY
                            else -> AdErrorCode.OTHER
                        },
                        showError.exception?.message,
                    )
                )
            }
        }

        /**
         * Counts as a click even when a ClickError is present.
         */
        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            adapter.get()?.navidadCallback?.onAdClicked()
        }
    }
}
