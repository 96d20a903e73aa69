/*
 * Assembles the ads core for tests around a Robolectric activity, with fixed stub services and an
 * in-memory map of provider factories. load builds a unit's adapters through the registry and
 * loads the first one, and show displays it. loadProvider and showProvider do the same for a
 * provider taken straight from the registered factories. Every step ends with idle, so main-looper
 * work has run before a test reads events. Factories are registered lazily, on the first load or
 * loadProvider.
 */
package app.adapter

import ad.type.AdType
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdCallback
import app.ads.api.AdProvider
import app.ads.api.AdProvider2
import app.ads.api.AdProviderFactory
import app.ads.api.ItemProvider
import app.ads.inject.AdapterSetImpl
import app.ads.persistence.AdsConfigStore
import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService
import app.ads3.AdFilterFactory
import ads.adapter2.AdapterFactory
import app.runtime.CoroutinesTaskExecutor
import app.verification.AgeInfo
import app.verification.PrivacyRegulation
import app.verification.ResultStatus
import app.verification.TrackingConfig
import app.rtb.BidInfo
import almemex.AdUnitConfig
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import errors.AdErrorInfo
import errors.ErrorReason
import java.beans.PropertyChangeSupport
import json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import mediation.MediationType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import request.AdRequestContext

/**
 * Runs an ads config through the core's adapter registry (factories found by ServiceLoader), then
 * loads and shows the adapters it makes on a Robolectric activity, recording what reaches the core.
 */
class AdapterTestKit(configJson: String) {

    /**
     * setup() takes the activity through create, start and resume, so ads can be shown over it.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Simple class names of the analytics events the core sends, in order.
     */
    val tracked = mutableListOf<String>()
    /**
     * Short strings from both the adapter callback and the provider callback; tests clear it
     * between steps.
     */
    val events = mutableListOf<String>()
    /**
     * Keyed by sdk id, ad type and implementation id; registering the same triple again replaces
     * the earlier factory.
     */
    private val providers = mutableMapOf<Triple<String, AdType, String>, AdProviderFactory>()
    /**
     * Tasks go to the main dispatcher, so idle is what lets them run.
     */
    private val executor = CoroutinesTaskExecutor(MainScope(), Dispatchers.Main)
    /**
     * The !! makes construction fail at once if the JSON maps to null.
     */
    private val config = JsonMapper.mapper().fromJson(InventoryConfig::class.java, configJson)!!.toNavidAdConfig()

    /**
     * Stub services: analytics only records each event's class name into tracked, and the load
     * listener keeps provider factories in providers.
     */
    val services = AppServices(
        AdsConfigStore(),
        object : LegislationService {
            // Every legislation answer is fixed: consent is given for each network with no extra
            // values, a decision is present, the state is PASSED and the jurisdiction is NONE.
            override fun getAdNetworkConsent(adNetwork: String) = TrackingConfig(true, adNetwork, emptyMap())
            override fun isComplianceEnabled() = true
            override fun getSubjectData(adNetwork: String) = AgeInfo(1990, null)
            override fun hasConsentDecision(adNetwork: String) = true
            override fun getConsentState() = ResultStatus.PASSED
            override fun getJurisdiction() = PrivacyRegulation.NONE
        },
        AnalyticsService { tracked += it.javaClass.simpleName },
        object : AppContextService {
            // Fixed app and device values; the device is always online and the user never paid.
            override fun getOfflineBanner(): Bitmap? = null
            override fun getInstalledApps() = emptyList<String>()
            override fun getUid() = "uid"
            override fun isSmartBannerEnabled() = false
            override fun getAdvertisingId() = "ad-id"
            override fun getServiceDiscoveryPriorityList(baseUrl: String) = listOf(baseUrl)
            override fun getReportingId() = "reporting-id"
            override fun getApp() = "app"
            override fun getAppVersion() = "1.0"
            override fun getPlatform() = "android"
            override fun getUserCountry() = "SI"
            override fun isOnline() = true
            override fun isPaidUser() = false
        },
        object : AdLoadListener {
            // Matches on the key's second element, the ad type.
            override fun getAdapterProxyProviders(adTypes: AdType) = providers.filterKeys { it.second == adTypes }.values.toList()
            override fun getItemProviders() = emptyList<ItemProvider>()
            // Null when no factory is registered for that exact triple.
            override fun getAdapterProxyProvider(sdkKey: String, adTypes: AdType, implementation: String) = providers[Triple(sdkKey, adTypes, implementation)]
            override fun addAdapterProxyProvider(adapterProxyProvider: AdProviderFactory) {
                providers[Triple(adapterProxyProvider.sdkId, adapterProxyProvider.adType, adapterProxyProvider.implementationId)] = adapterProxyProvider
            }
        },
        executor,
    )

    /** The core's registry: the network factories, and the bridge to the registered providers as its default. */
    private val registry = AdAdapterCreator(services, AdapterSetImpl({ services }, { AdFilterFactory() }).get(), AdapterFactory(services, AdFilterFactory()), null)

    /**
     * Maps adapter callbacks onto the strings that tests expect. A visibility change records
     * completed:<visible> and ready records closed, so a finished rewarded show yields
     * completed:true and then closed.
     */
    val callback = object : ActivityAdCallback {
        override fun onAdVisibilityChanged(adAdapter: AdAdapter, visible: Boolean) { events += "completed:$visible" }
        override fun onAdReady(adAdapter: AdAdapter) { events += "closed" }
        override fun onAdError(adAdapter: AdAdapter, errorMessage: String) { events += "error:$errorMessage" }
    }

    /**
     * Builds the unit's adapters through the core's registry and loads the first one, with the
     * auction's [bids] for header-bidding adapters; the outcome lands in [events] as "loaded" or
     * "load-failed:CODE".
     */
    fun load(unit: AdUnits, bids: List<BidInfo> = emptyList()): AdAdapter {
        // Factories are registered only while the map is empty, so repeated calls never register
        // them twice.
        if (providers.isEmpty()) O7AdsNavidad().loadNavidadAdProviders(services)
        // first throws NoSuchElementException when no configured unit has the unit's system name.
        val adUnit = config.adUnits.first { it.adUnitId == unit.systemName }
        // Only the first format key of the unit is used.
        val format = adUnit.adapterConfigs.keys.first()
        // HYBRID_MEDIATION_01 makes usesAdapterFilter false; of the adapters made, only the first
        // is loaded.
        val adapter = registry.createAdapters(adUnit, AdRequestContext(format, MediationType.HYBRID_MEDIATION_01), executor, PropertyChangeSupport(this), activity).first()
        // Lets main-looper work from adapter creation run before loading starts.
        idle()
        adapter.loadAd(object : AdDelegate {
            override fun onLoadFailed(adapter: AdAdapter, result: AdErrorInfo) { events += "load-failed:${result.errorCode}" }
            override fun onLoadSucceeded(adapter: AdAdapter) { events += "loaded" }
        }, activity, AdUnitConfig(System.currentTimeMillis(), null, 0, unit, false, bids, false, null, "placement", 1L, "test"))
        // Drains the load, so events holds loaded or load-failed once this returns.
        idle()
        return adapter
    }

    /**
     * Shows a full-screen adapter, or builds a banner's view; returns the banner view, if any.
     */
    fun show(adapter: AdAdapter): View? {
        // Anything that is not a banner must be a ShowableAdapter, or the cast throws
        // ClassCastException.
        val view = if (adapter is BannerAdAdapter) adapter.createView(callback) else {
            (adapter as ShowableAdapter).show(activity, callback)
            null
        }
        idle()
        return view
    }

    /**
     * Unlike callback, this also records shown, clicked, rewarded and impression; onEvent data is
     * ignored.
     */
    private val providerCallback = object : AdCallback {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdShown() { events += "shown" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdRewarded() { events += "rewarded" }
        override fun onLoadError(error: AdErrorInfo) { events += "load-failed:${error.errorCode}" }
        override fun onShowError(reason: ErrorReason) { events += "show-failed:${reason.code}" }
        override fun onEvent(data: Map<String, Any>) {}
        override fun onAdImpression() { events += "impression" }
    }

    /**
     * Registers the network provider factories the way the core does at init (ServiceLoader
     * service modules), then creates and loads the provider registered for the network and type.
     */
    fun loadProvider(sdkId: String, type: AdType, placements: Map<String, String>, implementation: String = "DEFAULT"): AdProvider {
        if (providers.isEmpty()) O7AdsNavidad().loadNavidadAdProviders(services)
        // The !! throws NullPointerException when no factory matches the network, type and
        // implementation.
        val provider = services.adProviderService.getAdapterProxyProvider(sdkId, type, implementation)!!.create(placements, emptyMap(), false)
        provider.load(activity, providerCallback)
        idle()
        return provider
    }

    /**
     * Shows a full-screen provider, or takes a banner provider's view.
     */
    fun showProvider(provider: AdProvider): View? {
        // An AdProvider2 returns its view from show; any other provider must be an AdAdapter2 and
        // is shown over the activity.
        val view = if (provider is AdProvider2) provider.show() else {
            (provider as AdAdapter2).showAd(activity)
            null
        }
        idle()
        return view
    }

    /** A bid the core's auction won for the adapter named [renderer]: its payload and price. */
    fun wonBid(renderer: String, price: Double) = BidInfo().apply {
        bidderPayload = RtbBidderPayload(rendererIds = listOf(renderer))
        // Valid for 60 seconds: a bid created at time t in ms expires at t + 60000.
        validUntil = System.currentTimeMillis() + 60_000
        responseId = "bid-payload"
        seatBid = RtbResponseBody.SeatBid(bid = listOf(RtbResponseBody.SeatBid.Bid(price = price)))
    }

    fun idle() {
        // Five idle passes give chained main-thread work several chances to run before a test
        // reads events.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
