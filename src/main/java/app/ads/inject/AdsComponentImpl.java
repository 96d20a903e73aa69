/*
 * Builds the ads core's dependency graph in its constructor and hands the results out through
 * configureAds and three getters. Constructor arguments are wrapped as fixed-instance providers,
 * and nearly every other binding is a Dagger DoubleCheck provider, so an object is created only
 * when some get() first reaches it and is reused after that. The shared services come first
 * because each per-ad chain takes their providers as constructor arguments: persistence,
 * analytics, AppServices, the task executor, the adapter registry and the selector factory.
 * configureAds installs the nine ad providers on the SDK object, so each ad chain is built on its
 * first use.
 */
package app.ads.inject;

import android.content.Context;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyProvider;

import java.beans.PropertyChangeSupport;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import ads.banner.BannerAdController;
import ads.banner.BannerLoadStrategy;
import ads.inventory.ActivityAdHandler;
import ads.inventory.AdSink;
import ads.inventory.AdSinkAdapter;
import ads.inventory.DisplayStrategyProvider;
import ads.reporting2.AdStorageFactory;
import ads.result.store.AdStorage;
import ads.result.store.DefaultAdResultStoreFactory;
import adshow.AdShowController;
import almemex.AdSelectorFactoryImpl;
import almemex.AdSelectorRegistry;
import almemex.BaseAdSelectorController;
import almemex.ExtendedAdsApi;
import app.ads.AdProvider;
import app.ads.AppServices;
import app.ads.BannerAd;
import app.ads.InlineAd;
import app.ads.InterstitialAd2;
import app.ads.NativeAdProvider;
import app.ads.NativeAdRenderer;
import app.ads.RewardedAd2;
import app.ads.SplashAd;
import app.ads.persistence.ConfigGatedAnalytics;
import app.ads.persistence.ConfigProvider;
import app.ads.persistence.NetworkUpdateService;
import app.ads.persistence.RealtimeEventsService;
import app.ads.spi.AdLoadListener;
import app.ads.spi.AnalyticsService;
import app.ads.spi.AppContextService;
import app.ads.spi.LegislationService;
import app.ads3.AdFilterFactory;
import app.ads3.AdapterFactory;
import app.adapter.AdAdapterCreatorFactory;
import app.ads.dispatch.NavidAdapterFactoryProvider;
import app.adapter.AdAdapterRegistry;
import app.display.AtomicFlagProvider;
import app.display.ComponentRunningController;
import app.display.DefaultDisplayStateHolder;
import banners.StaticBannerContainer;
import app.garnenor.IxbeVanAdProvider;
import app.rtb.ImpressionTracker;
import app.runtime.CoroutinesTaskExecutor;
import app.runtime.TaskExecutor;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import displayads.SelectorDisplayAd;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import sdk.AdSdkInfo;

/**
 * The ads core's object graph: the shared services, then per ad unit its storage, the selector
 * controller that fills it, the display handler that shows from it and the ad that joins the two.
 * Every binding is scoped, so each get() returns the same instance.
 */
public final class AdsComponentImpl implements AdsComponent {
    /**
     * Application context given to the constructor. getApplicationContext returns it unchanged,
     * and factories reach it through contextProvider.
     */
    public final Context context;
    /**
     * Kept directly, besides networkingProvider, so getNetworkingService returns the constructor's
     * instance without going through a provider.
     */
    public final com.ixtenix.inventory.api.o7.NetworkingService networkingService;
    /**
     * Scoped ConfigProvider from the ServicePickerProvider holder. configureAds casts its instance
     * to PersistenceService.
     */
    public Provider<ConfigProvider> persistenceService;
    public Provider<LegislationService> consentProvider;
    public Provider<AnalyticsService> deviceInfoProvider;
    public Provider<com.ixtenix.inventory.api.o7.NetworkingService> networkingProvider;
    public Provider<AppContextService> appInfoProvider;
    /**
     * Holds the one CoroutineScope made in the constructor. The task executor's lambda captures
     * that same scope object.
     */
    public Provider<CoroutineScope> cacheProvider;
    public Provider<RealtimeEventsService> adLoaderProvider;
    /**
     * Holds the ConfigGatedAnalytics built around the app's analytics service. This gated service
     * is what AppServices receives, not the raw one in deviceInfoProvider.
     */
    public Provider<AnalyticsService> adRequestFactoryProvider;
    public Provider<AdLoadListener> eventProvider;
    public Provider<TaskExecutor> taskExecutorProvider;
    public Provider<AppServices> adapterRegistryProvider;
    public Provider<AdFilterFactory> configProvider;
    public Provider<Context> contextProvider;
    public Provider<NetworkUpdateService> updateServiceProvider;
    public Provider<Set<AdapterFactory>> adapterSetListProvider;
    public Provider<AdapterFactory> sessionRegistryProvider;
    public Provider<AdapterFactory> placementRegistryProvider;
    public Provider<AdAdapterRegistry> waterfallRegistryProvider;
    public Provider<AdStorage> hbLoaderStorageProvider;
    public Provider<ImpressionTracker> localeProvider;
    /**
     * Holds the AdSelectorFactoryImpl that every chain's selector controller receives. It is built
     * over hbLoaderStorageProvider's storage and the ImpressionTracker.
     */
    public Provider<AdSelectorRegistry> navidadProvider;
    public Provider<O7AdsNavidad> navidadInstance;
    public Provider<ExtendedAdsApi> navidadServiceProvider;
    public Provider<PropertyChangeSupport> changeSupportProvider;
    public Provider<AdSdkInfo> networkConfigProvider;
    /**
     * From here the fields come in groups of four per ad chain: storage, selector controller,
     * display handler and the ad. Only the ad providers leave this class, through configureAds.
     */
    public Provider<AdStorage> interstitialStorageProvider;
    public Provider<BaseAdSelectorController> interstitialLoaderProvider;
    public Provider<ActivityAdHandler> mediationLoaderProvider;
    public Provider<InterstitialAd2> defaultInterstitialProvider;
    public Provider<AdStorage> rewardedProvider;
    public Provider<BaseAdSelectorController> defaultRewardedHandlerProvider;
    public Provider<ActivityAdHandler> defaultRewardedLoaderProvider;
    public Provider<SplashAd> defaultRewardedProvider;
    public Provider<AdStorage> splashProvider;
    public Provider<BaseAdSelectorController> defaultSplashHandlerProvider;
    public Provider<ActivityAdHandler> defaultSplashLoaderProvider;
    public Provider<InlineAd> defaultSplashProvider;
    public Provider<AdStorage> hotSplashStorageProvider;
    public Provider<BaseAdSelectorController> hotSplashHandlerProvider;
    public Provider<ActivityAdHandler> hotSplashLoaderProvider;
    public Provider<InlineAd> hotSplashProvider;
    public Provider<AdStorage> bannerStorageProvider;
    public Provider<BaseAdSelectorController> defaultBannerHandlerProvider;
    public Provider<BannerAdController> defaultBannerLoaderProvider;
    public Provider<BannerAd> defaultBannerProvider;
    public Provider<AdStorage> ixbeVanStorageProvider;
    public Provider<BaseAdSelectorController> defaultIxbeVanHandlerProvider;
    public Provider<ads.fullscreen.AdDisplayController> defaultIxbeVanLoaderProvider;
    public Provider<NativeAdProvider> defaultIxbeVanProvider;
    public Provider<AdStorage> zenmeViaStorageProvider;
    public Provider<BaseAdSelectorController> defaultZenmeViaHandlerProvider;
    public Provider<ActivityAdHandler> defaultZenmeViaLoaderProvider;
    public Provider<AdProvider> defaultZenmeViaProvider;
    public Provider<AdStorage> talbeVioStorageProvider;
    public Provider<BaseAdSelectorController> defaultTalbeVioHandlerProvider;
    public Provider<ActivityAdHandler> defaultTalbeVioLoaderProvider;
    public Provider<RewardedAd2> defaultTalbeVioProvider;
    public Provider<AdStorage> nativeStorageProvider;
    public Provider<BaseAdSelectorController> defaultNativeHandlerProvider;
    public Provider<ads.mediation2.AdController> defaultNativeLoaderProvider;
    public Provider<NativeAdRenderer> defaultNativeProvider;

    public AdsComponentImpl(Context appContext, com.ixtenix.inventory.api.o7.NetworkingService networkingService, LegislationService consentService, AnalyticsService deviceInfoProvider, AppContextService appInfoProvider, AdLoadListener adEventService, O7AdsNavidad runtimeEnvironment, PropertyChangeSupport propertyChangeSupport) {
        this.context = appContext;
        this.networkingService = networkingService;
        // Built with DoubleCheck rather than InstanceFactory, so the service is picked on the
        // first get() and that same one is returned afterwards.
        this.persistenceService = DoubleCheck.provider(ServicePickerProvider.ServicePickerHolder.INSTANCE);
        // InstanceFactory wraps an instance that already exists in a provider that returns it on
        // every call, so these need no scoping.
        this.consentProvider = InstanceFactory.create(consentService);
        this.deviceInfoProvider = InstanceFactory.create(deviceInfoProvider);
        this.networkingProvider = InstanceFactory.create(networkingService);
        this.appInfoProvider = InstanceFactory.create(appInfoProvider);
        this.contextProvider = InstanceFactory.create(appContext);
        this.eventProvider = InstanceFactory.create(adEventService);
        this.navidadInstance = InstanceFactory.create(runtimeEnvironment);
        this.changeSupportProvider = InstanceFactory.create(propertyChangeSupport);
        // The ads core runs its work on its own pool, so a selection that waits for an adapter
        // never blocks the main thread.
        ExecutorService executor = (ExecutorService) ExecutorServiceProvider.InstanceHolder.INSTANCE.get();
        // ExecutorsKt.from turns the pool into a coroutine dispatcher. CoroutineScope adds a Job
        // because that dispatcher carries none, so every coroutine launched in this scope shares
        // one Job.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executor));
        this.cacheProvider = InstanceFactory.create(scope);
        // The lambda captures the local scope, so the task executor and the users of cacheProvider
        // work in the same scope object. The executor also receives the main dispatcher.
        this.taskExecutorProvider = DoubleCheck.provider(() -> new CoroutinesTaskExecutor(scope, Dispatchers.getMain()));
        // The realtime events service feeds ConfigGatedAnalytics, which is the analytics service
        // every part below reports to.
        this.adLoaderProvider = DoubleCheck.provider(new NetworkingServiceProvider(this.persistenceService, this.networkingProvider, this.appInfoProvider, this.cacheProvider));
        // Inside this lambda, deviceInfoProvider names the constructor parameter, which shadows
        // the field, so ConfigGatedAnalytics gets the AnalyticsService itself. persistenceService
        // and adLoaderProvider are fields, read when get() first runs.
        this.adRequestFactoryProvider = DoubleCheck.provider(() -> new ConfigGatedAnalytics(persistenceService.get(), deviceInfoProvider, adLoaderProvider.get()));
        // AppServices needs persistence, consent, analytics, app info, events and the task
        // executor. Its scoped provider, adapterRegistryProvider, is passed to most factories
        // that follow.
        this.adapterRegistryProvider = DoubleCheck.provider(new AdServicesProvider(this.persistenceService, this.consentProvider, this.adRequestFactoryProvider, this.appInfoProvider, this.eventProvider, this.taskExecutorProvider));
        // A constructor reference serves as the Provider because Provider has a single method,
        // get(). DoubleCheck makes it build only one AdFilterFactory.
        this.configProvider = DoubleCheck.provider(AdFilterFactory::new);
        // Used only through configureAds and getUpdateService, and both receive this same scoped
        // instance.
        this.updateServiceProvider = DoubleCheck.provider(new PersistenceContextProvider(this.persistenceService, this.contextProvider, this.appInfoProvider, this.cacheProvider));
        // The adapter registry asks the network factories first, then the own RTB demand for the
        // implementations it serves; any other network goes to the providers the app registered
        // (the ads/adapter2 bridge).
        this.adapterSetListProvider = DoubleCheck.provider((Provider) new AdapterSetImpl(this.adapterRegistryProvider, this.configProvider));
        // Lambda providers read adapterRegistryProvider and configProvider when get() first runs.
        // The factory objects on the neighbouring lines instead take the provider values at
        // construction.
        this.sessionRegistryProvider = DoubleCheck.provider(() -> new ads.adapter2.AdapterFactory(adapterRegistryProvider.get(), configProvider.get()));
        this.placementRegistryProvider = DoubleCheck.provider((Provider) new NavidAdapterFactoryProvider(this.adapterRegistryProvider, this.configProvider));
        // The adapter registry is assembled from AppServices, the adapter set and the two single
        // adapter factories above. All four providers must be assigned before this line.
        this.waterfallRegistryProvider = DoubleCheck.provider((Provider) new AdAdapterCreatorFactory(this.adapterRegistryProvider, this.adapterSetListProvider, this.sessionRegistryProvider, this.placementRegistryProvider));
        // A storage used only by the selector factory built below, wrapped in its own DoubleCheck
        // apart from every per-chain storage.
        this.hbLoaderStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        this.localeProvider = DoubleCheck.provider(ImpressionTracker::new);
        this.navidadProvider = DoubleCheck.provider(() -> new AdSelectorFactoryImpl(hbLoaderStorageProvider.get(), localeProvider.get()));
        // Builds the ExtendedAdsApi from the O7AdsNavidad given to the constructor. Every selector
        // controller receives it, and so does every ad factory except the native one.
        this.navidadServiceProvider = DoubleCheck.provider((Provider) new NavidadProvider(this.navidadInstance));
        // A single AdSdkInfo, passed to the display handler of each of the nine chains.
        this.networkConfigProvider = DoubleCheck.provider(AdEventUtilProvider.AdEventUtilHolder.INSTANCE);
        // Unscoped: each selector controller gets its own running flag, so one ad type's selection does not turn away another's.
        Provider<ComponentRunningController> componentRunningController = (Provider) AtomicFlagProvider.Holder.instance;

        // Each ad chain is built in the same order: storage, selector controller, display handler,
        // then the ad that joins them. The controller and the handler of a chain share its storage.
        this.interstitialStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        // The interstitial controller works with the adapter registry and the selector factory,
        // and receives the chain's storage. The PropertyChangeSupport passed here is the same
        // instance that every other controller gets.
        this.interstitialLoaderProvider = DoubleCheck.provider((Provider) new InterstitialFactory(this.waterfallRegistryProvider, this.navidadProvider, this.interstitialStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        // displayStrategies and sink each make a new scoped wrapper, so this handler has its own
        // strategy and sink objects. Both are built over the interstitial storage only.
        this.mediationLoaderProvider = DoubleCheck.provider((Provider) new InterstitialProvider(displayStrategies(this.interstitialStorageProvider), sink(this.interstitialStorageProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // The raw casts let the ad factory take the two chain providers as plain Provider, so
        // their element types are checked only when get() returns.
        this.defaultInterstitialProvider = DoubleCheck.provider((Provider) new SelectorDisplayFactory((Provider) this.interstitialLoaderProvider, (Provider) this.mediationLoaderProvider, this.navidadServiceProvider));

        this.rewardedProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        // In this chain, defaultRewardedHandlerProvider holds the selector controller and
        // defaultRewardedLoaderProvider holds the display handler.
        this.defaultRewardedHandlerProvider = DoubleCheck.provider(new RewardedAdProvider(this.waterfallRegistryProvider, this.navidadProvider, this.rewardedProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.defaultRewardedLoaderProvider = DoubleCheck.provider(new RewardedAdComponentFactory(displayStrategies(this.rewardedProvider), sink(this.rewardedProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // The ad built here is kept in a Provider<SplashAd> field and installed as
        // adsSdk.defaultRewarded.
        this.defaultRewardedProvider = DoubleCheck.provider((Provider) new SelectorDisplayFactory2((Provider) this.defaultRewardedHandlerProvider, (Provider) this.defaultRewardedLoaderProvider, this.navidadServiceProvider));

        this.splashProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        this.defaultSplashHandlerProvider = DoubleCheck.provider(new SplashAdProvider(this.waterfallRegistryProvider, this.navidadProvider, this.splashProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.defaultSplashLoaderProvider = DoubleCheck.provider(new SplashAdComponentFactory(displayStrategies(this.splashProvider), sink(this.splashProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // The splash ad is assembled by ChoreographerDisplayFactory and kept in a
        // Provider<InlineAd> field.
        this.defaultSplashProvider = DoubleCheck.provider((Provider) new ChoreographerDisplayFactory((Provider) this.defaultSplashHandlerProvider, (Provider) this.defaultSplashLoaderProvider, this.navidadServiceProvider));

        this.hotSplashStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        // Hot splash has its own scoped storage provider, controller and handler, and is installed
        // on its own as adsSdk.hotSplash.
        this.hotSplashHandlerProvider = DoubleCheck.provider((Provider) new HotSplashProvider(this.waterfallRegistryProvider, this.navidadProvider, this.hotSplashStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.hotSplashLoaderProvider = DoubleCheck.provider((Provider) new SplashProvider(displayStrategies(this.hotSplashStorageProvider), sink(this.hotSplashStorageProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        this.hotSplashProvider = DoubleCheck.provider((Provider) new ChoreographerSelectorFactory((Provider) this.hotSplashHandlerProvider, (Provider) this.hotSplashLoaderProvider, this.navidadServiceProvider));

        // The banner's storage keeps with each ad how long it has been on display; its display
        // controller picks from it with the banner strategies and shows in a static container.
        this.bannerStorageProvider = DoubleCheck.provider(() -> new AdStorageFactory(adapterRegistryProvider.get()));
        this.defaultBannerHandlerProvider = DoubleCheck.provider((Provider) new DefaultBannerFactory(this.waterfallRegistryProvider, this.navidadProvider, this.bannerStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        // The two strategies are separate scoped objects over the same banner storage. The
        // StaticBannerContainer and DefaultDisplayStateHolder providers are made here for this
        // handler alone, so no other chain shares those instances.
        this.defaultBannerLoaderProvider = DoubleCheck.provider(new BannerAdProvider(DoubleCheck.provider(() -> new ads.reporting2.DisplayStrategyProvider(bannerStorageProvider.get())), DoubleCheck.provider(() -> new BannerLoadStrategy(bannerStorageProvider.get())), this.bannerStorageProvider, this.taskExecutorProvider, DoubleCheck.provider(StaticBannerContainer::new), this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, DoubleCheck.provider(DefaultDisplayStateHolder::new)));
        // The banner ad joins the banner controller and this display controller through
        // DelegatingSelectorAdFactory.
        this.defaultBannerProvider = DoubleCheck.provider((Provider) new DelegatingSelectorAdFactory((Provider) this.defaultBannerHandlerProvider, (Provider) this.defaultBannerLoaderProvider, this.navidadServiceProvider));

        // The dream bubble shows its MREC in the container the engine hands it.
        this.ixbeVanStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        this.defaultIxbeVanHandlerProvider = DoubleCheck.provider((Provider) new IxbeVanFactory(this.waterfallRegistryProvider, this.navidadProvider, this.ixbeVanStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        // Besides strategies and sink, this handler receives the storage provider itself and an
        // IxbeVanAdProvider. It also gets its own DefaultDisplayStateHolder, which is a different
        // instance from the banner's.
        this.defaultIxbeVanLoaderProvider = DoubleCheck.provider((Provider) new IxbeVanProvider(displayStrategies(this.ixbeVanStorageProvider), sink(this.ixbeVanStorageProvider), this.ixbeVanStorageProvider, this.taskExecutorProvider, DoubleCheck.provider(IxbeVanAdProvider::new), this.adapterRegistryProvider, this.networkConfigProvider, this.navidadServiceProvider, DoubleCheck.provider(DefaultDisplayStateHolder::new)));
        // PresenterDisplayFactory joins the IxbeVan controller and display controller into the
        // NativeAdProvider installed as adsSdk.defaultIxbeVan.
        this.defaultIxbeVanProvider = DoubleCheck.provider((Provider) new PresenterDisplayFactory((Provider) this.defaultIxbeVanHandlerProvider, this.defaultIxbeVanLoaderProvider, this.navidadServiceProvider));

        // The news chains: auto news (zenme via) and manual news (talbe vio).
        this.zenmeViaStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        this.defaultZenmeViaHandlerProvider = DoubleCheck.provider((Provider) new ZenmeViaFactory(this.waterfallRegistryProvider, this.navidadProvider, this.zenmeViaStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.defaultZenmeViaLoaderProvider = DoubleCheck.provider(new ZenmeViaAdProvider(displayStrategies(this.zenmeViaStorageProvider), sink(this.zenmeViaStorageProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // The ZenmeVia ad is kept as an AdProvider and installed as adsSdk.defaultZenmeVia.
        this.defaultZenmeViaProvider = DoubleCheck.provider((Provider) new SelectorPresenterFactory((Provider) this.defaultZenmeViaHandlerProvider, (Provider) this.defaultZenmeViaLoaderProvider, this.navidadServiceProvider));

        this.talbeVioStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        this.defaultTalbeVioHandlerProvider = DoubleCheck.provider((Provider) new TalbeVioAdProvider(this.waterfallRegistryProvider, this.navidadProvider, this.talbeVioStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.defaultTalbeVioLoaderProvider = DoubleCheck.provider((Provider) new TalbeVioProvider(displayStrategies(this.talbeVioStorageProvider), sink(this.talbeVioStorageProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // The TalbeVio ad is kept in a Provider<RewardedAd2> field and installed as
        // adsSdk.defaultTalbeVio.
        this.defaultTalbeVioProvider = DoubleCheck.provider((Provider) new SelectorRegistryFactory((Provider) this.defaultTalbeVioHandlerProvider, (Provider) this.defaultTalbeVioLoaderProvider, this.navidadServiceProvider));

        // The native ad binds its stored ad to the views the caller hands it.
        this.nativeStorageProvider = DoubleCheck.provider((Provider) new DefaultAdResultStoreFactory());
        // The fully qualified name is needed because the imported app.ads.NativeAdProvider, the
        // type of defaultIxbeVanProvider, is a different class.
        this.defaultNativeHandlerProvider = DoubleCheck.provider(new app.ads.inject.NativeAdProvider(this.waterfallRegistryProvider, this.navidadProvider, this.nativeStorageProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, componentRunningController, this.changeSupportProvider));
        this.defaultNativeLoaderProvider = DoubleCheck.provider((Provider) new NativeProvider(displayStrategies(this.nativeStorageProvider), sink(this.nativeStorageProvider), this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider));
        // NativeAdFactory receives only the controller and the display handler. Unlike the other
        // eight ad factories, it gets no navidadServiceProvider.
        this.defaultNativeProvider = DoubleCheck.provider((Provider) new NativeAdFactory((Provider) this.defaultNativeHandlerProvider, this.defaultNativeLoaderProvider));
    }

    /**
     * Each call returns a new scoped provider, so every chain gets its own
     * AdDisplayStrategyProvider. The storage is resolved on that provider's first get(), not while
     * the chain is wired.
     */
    private static Provider<DisplayStrategyProvider> displayStrategies(Provider<AdStorage> storage) {
        return DoubleCheck.provider(() -> new AdDisplayStrategyProvider(storage.get()));
    }

    /**
     * Same pattern as displayStrategies: each call makes a new scoped AdSinkAdapter that resolves
     * the given storage only when first used.
     */
    private static Provider<AdSink> sink(Provider<AdStorage> storage) {
        return DoubleCheck.provider(() -> new AdSinkAdapter(storage.get()));
    }

    /**
     * The nine ad fields receive providers, so no ad chain is built here, and each one is created
     * on the SDK's first get() and reused after that. The four services below are resolved now
     * with get(), so calling this method forces their creation.
     */
    @Override
    public void configureAds(O7AdsNavidad adsSdk) {

        adsSdk.defaultInterstitial = this.defaultInterstitialProvider;
        adsSdk.defaultRewarded = this.defaultRewardedProvider;
        adsSdk.defaultSplash = this.defaultSplashProvider;
        adsSdk.hotSplash = this.hotSplashProvider;
        adsSdk.defaultBanner = this.defaultBannerProvider;
        adsSdk.defaultIxbeVan = this.defaultIxbeVanProvider;
        adsSdk.defaultZenmeVia = this.defaultZenmeViaProvider;
        adsSdk.defaultTalbeVio = this.defaultTalbeVioProvider;
        adsSdk.defaultNative = this.defaultNativeProvider;
        adsSdk.appServices = this.adapterRegistryProvider.get();
        adsSdk.updateService = this.updateServiceProvider.get();
        adsSdk.taskExecutorService = this.taskExecutorProvider.get();
        // The cast throws ClassCastException if the ConfigProvider picked at construction does not
        // implement PersistenceService.
        adsSdk.persistenceService = (app.ads.persistence.PersistenceService) this.persistenceService.get();
    }

    /**
     * Returns the same scoped instance that configureAds stores in adsSdk.updateService, building
     * it first if neither call has run yet.
     */
    @Override
    public NetworkUpdateService getUpdateService() {
        return this.updateServiceProvider.get();
    }

    /**
     * Returns the object given to the constructor, which is also the instance that
     * networkingProvider returns.
     */
    @Override
    public com.ixtenix.inventory.api.o7.NetworkingService getNetworkingService() {
        return this.networkingService;
    }

    /**
     * Returns the context passed to the constructor, with no provider in between.
     */
    @Override
    public Context getApplicationContext() {
        return this.context;
    }
}
