/*
 * Connects an interstitial ad slot to the Unity Ads SDK. loadAd initializes the shared
 * UnityAdsInitializer, works out the IBA consent state and writes it to Unity's metadata. It then
 * either loads the placement at once or queues the adapter while initialization runs. presentAd
 * shows the placement with a new ShowListener, and the two listener classes turn SDK callbacks
 * into calls on this adapter, sharing one UnityErrorMapper.
 */
package ads.unity

import android.app.Activity
import interstitial.BaseInterstitialAd2
import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import ads.settings.AdInfoBuilder
import app.adapter.IbaState
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import com.ixtenix.inventory.navidad.adapters.applifier.placements.ApplifierPlacementData
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import errors.ErrorReason
import java.lang.ref.WeakReference

class InterstitialAdapter(
    decoratedAdUnit: String,
    deviceInfoService: String,
    showInEU: Boolean,
    state: Int,
    groups: Map<String, String>,
    priority: List<AdapterFilter>,
    reader: AppServices,
    deviceInfo2: TaskExecutor,
    executor: AdEventListener,
    listener: UnityAdsInitializer,
    listener2: Double
) : BaseInterstitialAd2(
    decoratedAdUnit,
    deviceInfoService,
    showInEU,
    state,
    priority,
    reader,
    deviceInfo2,
    executor,
    listener2
) {

    /** UnityAds Initialization class  */
    val instance: UnityAdsInitializer
    /**
     * Current show listener, replaced on each presentAd and cleared by cleanup.
     */
    var listener3: ShowListener? = null
    /**
     * Holds the current load listener, replaced on each loadAd and cleared by cleanup.
     */
    var initState: LoadListener? = null
    /**
     * One mapper per adapter, used by both listeners to turn Unity error names and messages into
     * ErrorReason values.
     */
    val callbackHolder: UnityErrorMapper
    /**
     * Parsed from groups in init; appId feeds initialize and placement feeds load and show.
     */
    val placementData: ApplifierPlacementData
    override fun cleanup() {
        listener3 = null
        initState = null
    }

    /**
     * Uses a fixed -1 size, zero delay and timeout 1. It carries the adapter name, the advertising
     * id, the enabled flag and the IBA state last stored on UnityAdsInitializer.getInstance().
     */
    override fun createFilterContext(): AdInfoBuilder {
        val showFilterContext = adapterName
        val userId = appServices.appContextService.getAdvertisingId()
        val adUnit = UnityAdsInitializer.getInstance().initState
        val isEnabledInternally = enabled
        return AdInfoBuilder(null).apply {
            width = -1; height = -1
            url = showFilterContext; asset = adUnit
            delay = 0; timeout = 1
            autoPlay = true; muted = isEnabledInternally
            mimeType = userId
        }
    }

    /**
     * activity must not be null: initialize runs first, and activity!! then throws before any load
     * starts.
     */
    override fun loadAd(activity: Activity?) {
        var _initState: IbaState
        val ibaSetToTrue = IbaState.IBA_SET_TO_TRUE
        instance.initialize(placementData.appId, activity, enabled)
        // Example: enabled with network consent gives IBA_SET_TO_TRUE and consent true in
        // metadata; disabled gives IBA_SET_TO_FALSE without asking for consent.
        _initState =
            if (enabled && appServices.legislationService.getAdNetworkConsent(adapterName).enabled) ibaSetToTrue else IbaState.IBA_SET_TO_FALSE
        instance.initState = _initState
        instance.adsState.applyConsent(activity!!, _initState == ibaSetToTrue)
        initState = LoadListener(this, callbackHolder)
        // Loads only when the initializer's flag and the SDK both report initialized. While
        // initializing, the adapter joins pendingLoads; otherwise nothing is started or queued.
        if (UnityAdsInitializer.initialized && UnityAds.isInitialized()) {
            UnityAds.load(placementData.placement, initState)
        } else {
            if (UnityAdsInitializer.initializing) {
                UnityAdsInitializer.pendingLoads.add(this)
            }
        }
        LoggerProvider.getLogger()
    }

    init {
        instance = listener
        placementData = ApplifierPlacementData.fromMap(groups)
        callbackHolder = UnityErrorMapper()
    }

    override fun presentAd(activity: Activity) {
        LoggerProvider.getLogger()
        // A new listener for each show, kept in listener3 so it stays reachable until cleanup.
        listener3 = ShowListener(this, callbackHolder)
        notifyReady()
        // notifyReady() always runs before UnityAds.show.
        UnityAds.show(activity, placementData.placement, UnityAdsShowOptions(), listener3)
        LoggerProvider.getLogger()
    }

    /**
     * Forwards the Unity Ads load callbacks to the adapter.
     */
    class LoadListener(adapter: InterstitialAdapter, callback: UnityErrorMapper) :
        IUnityAdsLoadListener {
        /**
         * Weak references, so the listener never keeps the adapter or mapper alive; each callback
         * does nothing once what it needs is gone.
         */
        val adapterRef = WeakReference(adapter)
        val mapperRef = WeakReference(callback)

        // use this to notify when the ad load is complete. this is also when you can show the ad
        override fun onUnityAdsAdLoaded(placementId: String) {
            LoggerProvider.getLogger()
            // A successful load is passed on to the adapter's closeAd.
            if (adapterRef.get() != null) adapterRef.get()?.closeAd()
        }

        // This method is called if the ad failed to load
        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            LoggerProvider.getLogger()
            // The mapped load error goes to showAd directly, without the main-thread hop used for
            // show failures.
            if (adapterRef.get() != null && mapperRef.get() != null) adapterRef.get()
                ?.showAd(mapperRef.get()!!.mapLoadError(error.name, message))
        }
    }

    /**
     * Forwards the Unity Ads show callbacks to the adapter.
     */
    class ShowListener(adapter: InterstitialAdapter, callback: UnityErrorMapper) :
        IUnityAdsShowListener {
        val adapterRef = WeakReference<InterstitialAdapter>(adapter)
        val mapperRef = WeakReference<UnityErrorMapper>(callback)

        // This method is called if the ad failed to show
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            LoggerProvider.getLogger()
            if (adapterRef.get() != null && mapperRef.get() != null) {
                val adapter = adapterRef.get()
                val reason: ErrorReason = mapperRef.get()!!.mapShowError(error.name, message)
                // Unlike the other callbacks, a show failure reaches showAd through
                // taskExecutor.runOnMainThread.
                adapter!!.taskExecutor.runOnMainThread { adapter.showAd(reason) }
            }
        }

        // called when the ad starts showing
        override fun onUnityAdsShowStart(placementId: String) {
            LoggerProvider.getLogger()
            if (adapterRef.get() != null) adapterRef.get()?.notifyImpression()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            LoggerProvider.getLogger()
            if (adapterRef.get() != null) adapterRef.get()?.notifyClicked()
        }

        // called when the ad has finished showing
        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            LoggerProvider.getLogger()
            // Every completion state, skipped or completed, ends with dispatchFlag(true).
            if (adapterRef.get() != null) adapterRef.get()?.dispatchFlag(true)
        }
    }
}
