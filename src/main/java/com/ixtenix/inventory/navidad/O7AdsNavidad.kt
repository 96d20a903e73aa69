/*
 * Acts as a facade over a set of injected ad objects, forwarding load, show, hide and close calls
 * to whichever Provider field matches each ad kind. init must run first: it creates the
 * PropertyChangeSupport, hands this object to AdsComponent for configuration, then prepares
 * persistence and update services and registers ServiceLoader modules against appServices. Every
 * load call is launched as a coroutine on appServices.eventService.store and reports through its
 * AdLifecycleListener, while show, start, stop and close calls run on the caller's thread. onPause
 * and onResume broadcast lifecycle changes to property listeners, AppStateTracker,
 * java.util.Observable observers and the update service.
 */
package com.ixtenix.inventory.navidad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import ads.marker.AdMarker
import ads.marker.LoggerProvider

import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

import app.ads.AdProvider
import app.ads.AppOpenAd
import app.ads.AppServices
import app.ads.BannerAd
import app.ads.InlineAd
import app.ads.InterstitialAd2
import app.ads.NativeAdProvider
import app.ads.NativeAdRenderer
import app.ads.RewardedAd2
import app.ads.SplashAd

import app.ads.inject.AdsComponent

import app.ads.persistence.NetworkUpdateService
import app.ads.persistence.PersistenceService
import app.services.ServiceModule

import app.event2.InventoryEvent

import app.runtime.TaskExecutor

import almemex.ExtendedAdsApi

import com.ixtenix.inventory.api.o7.NetworkingService

import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService

import javax.inject.Provider

import appstate.AppStateTracker

import ads.display.DisplayContext

import java.beans.PropertyChangeSupport
import java.util.Objects
import java.util.Observable
import java.util.Observer
import java.util.ServiceLoader

import kotlinx.coroutines.launch

import org.slf4j.Marker

@Keep
open class O7AdsNavidad : Observable(), AdAdapter2, ExtendedAdsApi {

    /**
     * Methods call get() on these providers at each use instead of keeping the instance, so
     * whether repeated calls share one ad object depends on how each Provider is bound.
     */
    lateinit var adjustableBanner: Provider<BannerAd>
    lateinit var defaultZenmeVia: Provider<AdProvider>
    lateinit var defaultBanner: Provider<BannerAd>
    lateinit var defaultRewarded: Provider<SplashAd>
    lateinit var defaultInterstitial: Provider<InterstitialAd2>
    lateinit var defaultTalbeVio: Provider<RewardedAd2>
    lateinit var defaultNative: Provider<NativeAdRenderer>
    lateinit var defaultIxbeVan: Provider<NativeAdProvider>
    lateinit var defaultSplash: Provider<InlineAd>
    lateinit var hotSplash: Provider<InlineAd>
    lateinit var ttftvInterstitial: Provider<InterstitialAd2>
    lateinit var ttftvMrec: Provider<AppOpenAd>
    lateinit var ttftvBanner: Provider<BannerAd>
    lateinit var ttftvInlineBanner: Provider<BannerAd>
    lateinit var taskExecutorService: TaskExecutor

    lateinit var appServices: AppServices
    /**
     * A getter, not a stored scope: it is read from appServices on every access, so appServices
     * must be assigned before any load or preload method runs.
     */
    internal val coroutineScope get() = appServices.eventService.store

    /**
     * Created in init with this object as event source; onPause and onResume fire through it, so
     * calling either before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var propertyChangeSupport: PropertyChangeSupport

    /**
     * Merges the getItems() of every item provider into a LinkedHashSet, which drops duplicates
     * and keeps first-seen order: providers giving [A, B] and [B, C] yield [A, B, C]. With no
     * providers the list is empty.
     */
    override val externalDangerousPermissions: List<String> get() {
        val adProviders = appServices.adProviderService.getItemProviders()
        val perms = adProviders.flatMapTo(mutableSetOf()) { it -> it.getItems() }
        return perms.toList()
    }

    /**
     * Order matters: propertyChangeSupport must exist before AdsComponent.initialize receives it.
     * configureAds(this) runs before the lateinit persistenceService and updateService are
     * touched, and module registration comes last, using appServices.
     */
    override fun init(
            applicationContext: Context, networkingService: NetworkingService,
            legislationService: LegislationService,
            analyticsService: AnalyticsService,
            appContextService: AppContextService,
            adProviderService: AdLoadListener) = logCrutch {
        propertyChangeSupport = PropertyChangeSupport(this)
        AdsComponent.initialize(
                applicationContext, networkingService, legislationService,
                analyticsService, appContextService, adProviderService, this,
                propertyChangeSupport)
        AdsComponent.instance.configureAds(this)

        persistenceService.setContext(applicationContext)

        updateService.cacheConfig()

        loadNavidadAdProviders(appServices)
    }

    /**
     * The update service is started only while lastUpdateTime is still 0L. Once it holds any other
     * value, further config updates leave it alone.
     */
    override fun appConfigUpdated() {
        if (updateService.lastUpdateTime == 0L) {
            Objects.requireNonNull(LoggerProvider.getLogger())
            updateService.start()
        }
    }

    override val talbeVioIconPath: String? get() = defaultTalbeVio.get().getUnitId()

    override fun closeIxbeVan() {
        defaultIxbeVan.get().hide()
    }

    /**
     * The default banner is released rather than repositioned. A later startBanners or
     * preloadBanners gets its object from defaultBanner again.
     */
    override fun bannerPositionChanged() {
        defaultBanner.get().release()
    }

    override fun closeNative() {
        defaultNative.get().release()
    }

    /**
     * Goes through registerLifecycleObserver to Observable.addObserver, which ignores an observer
     * already present and throws NullPointerException for null. Registered observers receive
     * InventoryEvent.CLIENT_LIFECYCLE_PAUSE and CLIENT_LIFECYCLE_RESUME.
     */
    override fun addLifecycleObserver(observer: Observer) = logCrutch {
        registerLifecycleObserver(observer)
    }

    override fun deleteLifecycleObserver(observer: Observer) = logCrutch {
        deleteObserver(observer)
    }

    override val isZenmeViaEnabled: Boolean get() = defaultZenmeVia.get().isEnabled()

    override val isTalbeVioEnabled: Boolean get() = defaultTalbeVio.get().isEnabled()

    /**
     * Readiness is read before the logger check. If LoggerProvider returns null, requireNonNull
     * throws and no value is returned.
     */
    fun isNativeAdReady(): Boolean {
        val ready = defaultNative.get().isReady()
        Objects.requireNonNull(LoggerProvider.getLogger())
        return ready
    }

    /**
     * Like every load and preload method here, it returns at once; the outcome reaches the caller
     * only through o7AdsLoadCallback. A null activity is passed through unchanged.
     */
    override fun loadZenmeVia(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultZenmeVia.get().load(activity, o7AdsLoadCallback) }
    }
    override fun loadIxbeVan(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultIxbeVan.get().load(activity, o7AdsLoadCallback) }
    }
    fun loadHotSplash(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { hotSplash.get().load(activity, o7AdsLoadCallback) }
    }
    override fun loadInterstitial(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultInterstitial.get().load(activity, o7AdsLoadCallback) }
    }
    override fun loadTalbeVio(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultTalbeVio.get().load(activity, o7AdsLoadCallback) }
    }

    override fun loadMrec(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { ttftvMrec.get().load(activity, o7AdsLoadCallback) }
    }
    override fun loadNative(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultNative.get().load(activity, o7AdsLoadCallback) }
    }

    override fun loadRewarded(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultRewarded.get().load(activity, o7AdsLoadCallback) }
    }

    override fun loadSplash(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultSplash.get().load(activity, o7AdsLoadCallback) }
    }

    override fun loadTtftvInterstitial(activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { ttftvInterstitial.get().load(activity, o7AdsLoadCallback) }
    }

    /**
     * Property listeners get the activity as new value with a null old value, so the event fires
     * even when activity is null. setChanged must precede notifyObservers, or Observable skips the
     * notification. The update service is paused last, after every listener has been told.
     */
    override fun onPause(activity: Activity?) = logCrutch {
        propertyChangeSupport.firePropertyChange("property-change-on-pause", null, activity)
        AppStateTracker.tracker.setPaused(true)
        setChanged()
        notifyObservers(InventoryEvent.CLIENT_LIFECYCLE_PAUSE)
        updateService.onPause()
    }

    /**
     * Mirrors onPause with the paused flag cleared, the resume event, and updateService.resume()
     * as the final step.
     */
    override fun onResume(activity: Activity?) = logCrutch {
        propertyChangeSupport.firePropertyChange("property-change-on-resume", null, activity)
        AppStateTracker.tracker.setPaused(false)
        val logger = LoggerProvider.getLogger()
        countObservers()
        Objects.requireNonNull(logger)
        setChanged()
        notifyObservers(InventoryEvent.CLIENT_LIFECYCLE_RESUME)
        updateService.resume()
    }

    override fun preloadAdjustableBanners(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { adjustableBanner.get().load(activity, o7AdsLoadCallback) }
    }

    fun preloadBanners(
            activity: Activity?, o7AdsLoadCallback: AdLifecycleListener) {
        coroutineScope.launch { defaultBanner.get().load(activity, o7AdsLoadCallback) }
    }

    fun preloadTtftvBanners(
        activity: Activity?,
        o7AdsLoadCallback: AdLifecycleListener
    ) {
        coroutineScope.launch { ttftvBanner.get().load(activity, o7AdsLoadCallback) }
    }

    fun preloadTtftvInlineBanners(
        activity: Activity?,
        o7AdsLoadCallback: AdLifecycleListener
    ) {
        coroutineScope.launch { ttftvInlineBanner.get().load(activity, o7AdsLoadCallback) }
    }

    /**
     * Closes through ttftvMrec, the same provider used by loadMrec and showMrec.
     */
    fun closeMrec() = logCrutch(AdMarker.MREC.marker) {
        ttftvMrec.get().close()
    }

    /**
     * Unlike the load methods, show calls are not launched in a coroutine; they return when the ad
     * object's show returns.
     */
    override fun showZenmeVia(
            activity: Activity?,
            o7AdsShowCallback: AdEventListener) {
        return defaultZenmeVia.get().show(activity, o7AdsShowCallback)
    }

    override fun showIxbeVan(
            activity: Activity?, container: ViewGroup, o7AdsShowCallback: AdEventListener) {
        return defaultIxbeVan.get().show(activity, container, o7AdsShowCallback)
    }

    fun showHotSplash(
            activity: Activity?, o7AdsShowCallback: AdEventListener) {
        return hotSplash.get().show(activity, o7AdsShowCallback)
    }

    override fun showInterstitial(
            activity: Activity?, o7AdsShowCallback: AdEventListener) = logCrutch(AdMarker.INTERSTITIAL.marker) {
        defaultInterstitial.get().show(activity, o7AdsShowCallback)
    }

    override fun showTalbeVio(
            activity: Activity?,
            o7AdsShowCallback: AdEventListener) {
        return defaultTalbeVio.get().show(activity, o7AdsShowCallback)
    }

    /**
     * The container is wrapped in a fresh DisplayContext on each call, as the banner start methods
     * also do.
     */
    override fun showMrec(activity: Activity?, container: ViewGroup, o7AdsShowCallback: AdEventListener) = logCrutch(AdMarker.MREC.marker) {
        ttftvMrec.get().show(DisplayContext(container), activity, o7AdsShowCallback)
    }

    override fun showNative(
            activity: Activity?,
            o7AdsShowCallback: AdEventListener,
            adViews: Map<String, View>) {
        // The caller's map of views is handed to attachViews as given; its keys must match
        // whatever the native renderer expects.
        return defaultNative.get().attachViews(activity, o7AdsShowCallback, adViews)
    }

    override fun showRewarded(
            activity: Activity?, o7AdsShowCallback: AdEventListener) = logCrutch(AdMarker.REWARDED.marker) {
        defaultRewarded.get().show(activity, o7AdsShowCallback)
    }

    override fun showSplash(
            activity: Activity?, o7AdsShowCallback: AdEventListener) = logCrutch(AdMarker.SPLASH.marker) {
        defaultSplash.get().show(activity, o7AdsShowCallback)
    }

    override fun showTtftvInterstitial(activity: Activity?, o7AdsShowCallback: AdEventListener) = logCrutch(AdMarker.INTERSTITIAL.marker) {
        ttftvInterstitial.get().show(activity, o7AdsShowCallback)
    }

    override fun startAdjustableBanners(
            activity: Activity?,
            container: ViewGroup,
            o7AdsShowCallback: AdEventListener) {
        // Shown through adjustableBanner, the same provider used by preloadAdjustableBanners and
        // stopAdjustableBanners.
        return adjustableBanner.get().show(DisplayContext(container), activity, o7AdsShowCallback)
    }

    override fun startBanners(
            activity: Activity?,
            container: ViewGroup,
            o7AdsShowCallback: AdEventListener) {
        return defaultBanner.get().show(DisplayContext(container), activity, o7AdsShowCallback)
    }

    override fun startTtftvBanners(
        activity: Activity?,
        container: ViewGroup,
        o7AdsShowCallback: AdEventListener
    ) {
        return ttftvBanner.get().show(DisplayContext(container), activity, o7AdsShowCallback)
    }

    fun startTtftvInlineBanners(
        activity: Activity?,
        container: ViewGroup,
        o7AdsShowCallback: AdEventListener
    ) {
        ttftvInlineBanner.get().show(DisplayContext(container), activity, o7AdsShowCallback)
    }

    /**
     * The stop methods only hide their banner, while bannerPositionChanged releases the default
     * one.
     */
    override fun stopAdjustableBanners() {
        adjustableBanner.get().hide()
    }

    override fun stopBanners() {
        defaultBanner.get().hide()
    }

    override fun stopTtftvBanners() {
        ttftvBanner.get().hide()
    }

    fun stopTtftvInlineBanners() {
        ttftvInlineBanner.get().hide()
    }

    // Runs the block between two logger look-ups.
    private inline fun <R> logCrutch(marker: Marker = AdMarker.COMMON.marker,
                                     code: () -> R): R {
        // requireNonNull throws NullPointerException when no logger is available. Before the block
        // runs, this means the block is skipped; after it runs, it means the result is lost even
        // though the block's side effects already happened.
        Objects.requireNonNull(LoggerProvider.getLogger())
        val result = code()
        Objects.requireNonNull(LoggerProvider.getLogger())
        return result
    }

    // Persistence
    lateinit var persistenceService: PersistenceService

    // Update
    lateinit var updateService: NetworkUpdateService


    /**
     * Every service module registered for ServiceLoader is given the same AppServices instance,
     * in the order the modules are found.
     */
    internal fun loadNavidadAdProviders(appServices: AppServices) {
        // ServiceLoader instantiates each module lazily as the loop reaches it. A module that
        // cannot be loaded raises ServiceConfigurationError, which stops registration of any later
        // modules.
        ServiceLoader.load(ServiceModule::class.java).forEach { adapter ->
            adapter.registerServices(appServices)
        }
    }

    private fun registerLifecycleObserver(observer: Observer) {
        // Added through Observable, so every later setChanged and notifyObservers pair in onPause
        // and onResume reaches this observer until deleteLifecycleObserver removes it.
        addObserver(observer)
        val logger = LoggerProvider.getLogger()
        countObservers()
        Objects.requireNonNull(logger)
    }
}
