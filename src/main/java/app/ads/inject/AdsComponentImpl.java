package app.ads.inject;

import android.content.Context;

import com.ixtenix.inventory.api.o7.NetworkingService;
import com.ixtenix.inventory.navidad.O7AdsNavidad;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Set;

import app.ads.persistence.ConfigGatedAnalytics;
import app.ads.persistence.ConfigGatedAnalyticsImpl;
import app.ads.persistence.NetworkUpdateService;
import app.ads.persistence.PersistenceService;
import app.ads.persistence.RealtimeEventsService;
import app.ads.AppServices;
import app.ads.ZenmeViaAd;
import app.ads.BannerAd;
import app.ads.IxbeVanAd;
import app.ads.InterstitialAd2;
import app.ads.TalbeVioAd;
import app.ads.MrecAd;
import app.ads.NativeAd;
import app.ads.RewardedAd2;
import app.ads.SplashAd;
import app.runtime.CoroutinesTaskExecutor;
import app.runtime.ProviderFactory;
import app.runtime.TaskExecutor;
import app.ads.dispatch.AdDispatcher;
import app.ads.dispatch.AdDispatcherImpl;
import app.adapter.AdAdapterRegistry;
import app.adapter.AdAdapterRegistryFactory;
import app.adapter.AdAdapterRegistryFactoryImpl;
import app.rtb.ImpressionTracker;
import app.display.ComponentRunningControllerProvider;
import app.display.DisplayStateControllerProvider;
import app.garnenor.IxbeVanSettingsProvider;
import ads.banner.BannerListener2;
import ads.banner.BannerLoadStrategy;
import ads.mediation2.AdController;
import ads.offline.OfflineAdNetwork;
import ads.offline.OfflineAdNetworkFactory;
import ads.reporting2.AdReporter;
import ads.reporting2.ReporterFactory;
import ads.adapter2.AdapterFactory;
import ads.adapter2.AdapterFactoryProvider;
import almemex.ActivityHandler;
import almemex.AdSelectorFactory;
import almemex.AdSelectorFactoryImpl;
import almemex.AdSelectorRegistry;
import almemex.ExtendedAdsApi;
import javax.inject.Provider;
import choreography.AdDisplayRegistryProvider;
import choreography.BannerAdContainerChoreographerProvider;
import control.AdDisplayController;
import events.AdEventUtil;
import app.ads.inject.AdEventUtilProvider;
import loading.AdStorageAccess;
import loading.AdStorageReader;
import loading.AdStorageWriter;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;
import sdk.AdSdkInfo;
import services.AdLoadListener;
import services.AnalyticsService;
import services.AppContextService;
import services.LegislationService;
import splash.SplashAdLoader;
import storage.AdStorage;
import storage.AdStorageProvider;
import units.AdFilterFactory;
import units.AdNetwork;
import units.AdUnitProvider;
import units.AdUnitRegistry;
import units.AdUnitRegistryImpl;
import units.AdUnitSetRegistry;
import units.AdUnitSetRegistryImpl;
import video.VideoSettingsProvider;

public final class AdsComponentImpl implements AdsComponent {
    public final Context context;
    public final com.ixtenix.inventory.api.o7.NetworkingService networkingService;
    public Provider<PersistenceService> persistenceService;
    public Provider<LegislationService> consentProvider;
    public Provider<AnalyticsService> deviceInfoProvider;
    public Provider<com.ixtenix.inventory.api.o7.NetworkingService> networkingProvider;
    public Provider<AppContextService> appInfoProvider;
    public Provider<kotlinx.coroutines.CoroutineDispatcher> executorProvider;
    public Provider<kotlinx.coroutines.CoroutineScope> cacheProvider;
    public Provider<RealtimeEventsService> adLoaderProvider;
    public Provider<ConfigGatedAnalytics> adRequestProvider;
    public Provider<AnalyticsService> adRequestFactoryProvider;
    public Provider<AdLoadListener> eventProvider;
    public Provider<CoroutinesTaskExecutor> taskExecutorFactory;
    public Provider<TaskExecutor> taskExecutorProvider;
    public Provider<AppServices> adapterRegistryProvider;
    public Provider<AdFilterFactory> configProvider;
    public Provider<OfflineAdNetwork> mediationProvider;
    public Provider<AdNetwork> mediationProviderSet;
    public Provider<Context> contextProvider;
    public Provider<NetworkUpdateService> updateServiceProvider;
    public Provider<AdReporter> timerProvider;
    public Provider<AdStorage> interstitialProvider;
    public Provider<AdStorage> bannerProvider;
    public Provider<AdStorage> rewardedProvider;
    public Provider<AdStorage> inlineBannerProvider;
    public Provider<AdStorage> mrecProvider;
    public Provider<AdStorage> nativeProvider;
    public Provider<AdStorage> splashProvider;
    public Provider<AdStorage> zenmeViaProvider;
    public Provider<AdStorage> talbeVioProvider;
    public Provider<Set<AdNetwork>> adapterSetProvider;
    public Provider<Set<AdNetwork>> adapterSetListProvider;
    public Provider<AdapterFactory> sessionProvider;
    public Provider<AdNetwork> sessionRegistryProvider;
    public Provider<AdDispatcher> placementProvider;
    public Provider<AdNetwork> placementRegistryProvider;
    public Provider<AdAdapterRegistryFactory> waterfallProvider;
    public Provider<AdAdapterRegistry> waterfallRegistryProvider;
    public Provider<AdStorage> ixbeVanProvider;
    public Provider<AdStorage> ixbeVanAltProvider;
    public Provider<AdStorage> ixbeVanSetProvider;
    public Provider<AdStorage> talbeVioSetProvider;
    public Provider<AdStorage> bannerSetProvider;
    public Provider<AdStorage> bannerSetAltProvider;
    public Provider<AdStorage> bannerRegistryProvider;
    public Provider<AdEventUtil> analyticsProvider;
    public Provider<AdStorage> analyticsRegistryProvider;
    public Provider<AdStorage> rewardProvider;
    public Provider<AdStorage> rewardSetProvider;
    public Provider<AdStorage> rewardRegistryProvider;
    public Provider<AdStorage> splashSetProvider;
    public Provider<AdStorage> splashRegistryProvider;
    public Provider<AdStorage> splashAltProvider;
    public Provider<ImpressionTracker> localeProvider;
    public Provider<AdUnitRegistry> adUnitRegistry;
    public Provider<AdUnitProvider> adUnitProvider;
    public Provider<AdStorage> videoProvider;
    public Provider<AdStorage> videoSetProvider;
    public Provider<AdStorage> videoRegistryProvider;
    public Provider<AdStorage> videoAltProvider;
    public Provider<AdStorage> videoFallbackProvider;
    public Provider<AdUnitSetRegistry> adUnitSetRegistry;
    public Provider<AdSelectorFactory> navidadRegistry;
    public Provider<AdSelectorRegistry> navidadProvider;
    public Provider<O7AdsNavidad> navidadInstance;
    public Provider<ExtendedAdsApi> navidadServiceProvider;
    public Provider<PropertyChangeSupport> changeSupportProvider;
    public Provider<ActivityHandler> interstitialLoaderProvider;
    public Provider<AdStorageReader> bannerAdapterProvider;
    public Provider<AdStorageWriter> bannerAdapterAltProvider;
    public Provider<AdSdkInfo> networkConfigProvider;
    public Provider<AdStorageAccess> mediationLoaderProvider;
    public Provider<InterstitialAd2> defaultInterstitialProvider;
    public Provider<ActivityHandler> ttftvInterstitialHandlerProvider;
    public Provider<AdStorageReader> ttftvInterstitialReaderProvider;
    public Provider<AdStorageWriter> ttftvInterstitialWriterProvider;
    public Provider<AdStorageAccess> ttftvInterstitialLoaderProvider;
    public Provider<InterstitialAd2> ttftvInterstitialProvider;
    public Provider<ActivityHandler> defaultBannerHandlerProvider;
    public Provider<AdStorageReader> defaultBannerReaderProvider;
    public Provider<BannerListener2> defaultBannerWriterProvider;
    public Provider<BannerLoadStrategy> defaultBannerLoaderProvider;
    public Provider<BannerAd> defaultBannerProvider;
    public Provider<ActivityHandler> ttftvBannerHandlerProvider;
    public Provider<AdStorageReader> ttftvBannerReaderProvider;
    public Provider<BannerListener2> ttftvBannerWriterProvider;
    public Provider<BannerLoadStrategy> ttftvBannerLoaderProvider;
    public Provider<BannerAd> ttftvBannerProvider;
    public Provider<ActivityHandler> ttftvInlineBannerHandlerProvider;
    public Provider<AdStorageReader> ttftvInlineBannerReaderProvider;
    public Provider<BannerListener2> ttftvInlineBannerWriterProvider;
    public Provider<BannerLoadStrategy> ttftvInlineBannerLoaderProvider;
    public Provider<BannerAd> ttftvInlineBannerProvider;
    public Provider<ActivityHandler> adjustableBannerHandlerProvider;
    public Provider<AdStorageReader> adjustableBannerReaderProvider;
    public Provider<BannerListener2> adjustableBannerWriterProvider;
    public Provider<BannerLoadStrategy> adjustableBannerLoaderProvider;
    public Provider<BannerAd> adjustableBannerProvider;
    public Provider<ActivityHandler> defaultZenmeViaHandlerProvider;
    public Provider<AdStorageReader> defaultZenmeViaReaderProvider;
    public Provider<AdStorageWriter> defaultZenmeViaWriterProvider;
    public Provider<AdStorageAccess> defaultZenmeViaLoaderProvider;
    public Provider<ZenmeViaAd> defaultZenmeViaProvider;
    public Provider<ActivityHandler> defaultTalbeVioHandlerProvider;
    public Provider<AdStorageReader> defaultTalbeVioReaderProvider;
    public Provider<AdStorageWriter> defaultTalbeVioWriterProvider;
    public Provider<AdStorageAccess> defaultTalbeVioLoaderProvider;
    public Provider<TalbeVioAd> defaultTalbeVioProvider;
    public Provider<ActivityHandler> defaultIxbeVanHandlerProvider;
    public Provider<AdStorageReader> defaultIxbeVanReaderProvider;
    public Provider<AdStorageWriter> defaultIxbeVanWriterProvider;
    public Provider<AdDisplayController> defaultIxbeVanLoaderProvider;
    public Provider<IxbeVanAd> defaultIxbeVanProvider;
    public Provider<ActivityHandler> defaultRewardedHandlerProvider;
    public Provider<AdStorageReader> defaultRewardedReaderProvider;
    public Provider<AdStorageWriter> defaultRewardedWriterProvider;
    public Provider<AdStorageAccess> defaultRewardedLoaderProvider;
    public Provider<RewardedAd2> defaultRewardedProvider;
    public Provider<ActivityHandler> ttftvMrecHandlerProvider;
    public Provider<AdStorageReader> ttftvMrecReaderProvider;
    public Provider<AdStorageWriter> ttftvMrecWriterProvider;
    public Provider<AdDisplayController> ttftvMrecLoaderProvider;
    public Provider<MrecAd> ttftvMrecProvider;
    public Provider<ActivityHandler> defaultNativeHandlerProvider;
    public Provider<AdStorageReader> defaultNativeReaderProvider;
    public Provider<AdStorageWriter> defaultNativeWriterProvider;
    public Provider<AdController> defaultNativeLoaderProvider;
    public Provider<NativeAd> defaultNativeProvider;
    public Provider<ActivityHandler> defaultSplashHandlerProvider;
    public Provider<AdStorageReader> defaultSplashReaderProvider;
    public Provider<AdStorageWriter> defaultSplashWriterProvider;
    public Provider<SplashAdLoader> defaultSplashLoaderProvider;
    public Provider<SplashAd> defaultSplashProvider;
    public Provider<ActivityHandler> hotSplashHandlerProvider;
    public Provider<AdStorageReader> hotSplashReaderProvider;
    public Provider<AdStorageWriter> hotSplashWriterProvider;
    public Provider<SplashAdLoader> hotSplashLoaderProvider;
    public Provider<SplashAd> hotSplashProvider;

    public AdsComponentImpl(Context appContext, com.ixtenix.inventory.api.o7.NetworkingService networkingService, LegislationService consentService, AnalyticsService deviceInfoProvider, AppContextService appInfoProvider, AdLoadListener adEventService, O7AdsNavidad runtimeEnvironment, PropertyChangeSupport propertyChangeSupport, AdsModule module) {
        this.context = appContext;
        // The networking service is kept directly as well as through networkingProvider.
        // getNetworkingService returns this field without going through a provider.
        this.networkingService = networkingService;
        // Scoped bindings are wrapped in a DoubleCheck unless they already are one.
        Provider persistenceFactory = ServicePickerProvider.ServicePickerHolder.INSTANCE;
        Object uninitialized = DoubleCheck.c;
        // persistenceService is assigned first because RealtimeEventsServiceImpl,
        // ConfigGatedAnalyticsImpl, AppServicesImpl and NetworkUpdateServiceImpl all take it as an
        // argument.
        this.persistenceService = !(persistenceFactory instanceof DoubleCheck) ? new DoubleCheck<>(persistenceFactory) : persistenceFactory;
        // Constructor arguments are wrapped in InstanceFactory so they can be passed wherever a
        // Provider is expected. The factory holds the object it was given.
        this.consentProvider = new InstanceFactory<>(consentService);
        this.deviceInfoProvider = new InstanceFactory<>(deviceInfoProvider);
        this.networkingProvider = new InstanceFactory<>(networkingService);
        this.appInfoProvider = new InstanceFactory<>(appInfoProvider);
        Provider dispatcherFactory = DecodeLockProvider.DecodeLockHolder.INSTANCE;
        if (!(dispatcherFactory instanceof DoubleCheck)) {
            dispatcherFactory = new DoubleCheck<>(dispatcherFactory);
        }
        // executorProvider and the CoroutineScopeImpl both receive the wrapped dispatcher, so both
        // see the same provider object.
        this.executorProvider = dispatcherFactory;
        CoroutineScopeImpl coroutineScopeImpl = new CoroutineScopeImpl(dispatcherFactory);
        this.cacheProvider = coroutineScopeImpl;
        // The realtime events service is built on the coroutine scope created just above. It then
        // feeds ConfigGatedAnalyticsImpl, so it must be assigned before that line.
        Provider realtimeEventsFactory = new RealtimeEventsServiceImpl(this.persistenceService, this.networkingProvider, this.appInfoProvider, coroutineScopeImpl);
        if (!(realtimeEventsFactory instanceof DoubleCheck)) {
            realtimeEventsFactory = new DoubleCheck<>(realtimeEventsFactory);
        }
        this.adLoaderProvider = realtimeEventsFactory;
        Provider analyticsFactory = new ConfigGatedAnalyticsImpl(this.persistenceService, this.deviceInfoProvider, realtimeEventsFactory);
        // adRequestProvider keeps the unwrapped factory. adRequestFactoryProvider holds the
        // wrapped one, and that is the version passed to AppServicesImpl.
        this.adRequestProvider = analyticsFactory;
        this.adRequestFactoryProvider = !(analyticsFactory instanceof DoubleCheck) ? new DoubleCheck<>(analyticsFactory) : analyticsFactory;
        this.eventProvider = new InstanceFactory<>(adEventService);
        // ProviderFactory takes cacheProvider, which is the coroutine scope, together with the
        // settings holder. Its wrapped form becomes taskExecutorProvider, which nearly every
        // loader and handler below receives.
        ProviderFactory providerFactory = new ProviderFactory(this.cacheProvider, SettingsProvider.SettingsHolder.INSTANCE);
        this.taskExecutorFactory = providerFactory;
        Provider taskExecutor;
        if ((Object) providerFactory instanceof DoubleCheck) {
            taskExecutor = providerFactory;
        } else {
            taskExecutor = new DoubleCheck<>(providerFactory);
        }
        this.taskExecutorProvider = taskExecutor;
        // AppServicesImpl needs persistence, consent, analytics, app info, events and the task
        // executor. So every one of those must be set before this line. Its scoped provider,
        // adapterRegistryProvider, is then passed to most factories that follow.
        Provider appServicesFactory = new AppServicesImpl(this.persistenceService, this.consentProvider, this.adRequestFactoryProvider, this.appInfoProvider, this.eventProvider, taskExecutor);
        this.adapterRegistryProvider = !(appServicesFactory instanceof DoubleCheck) ? new DoubleCheck<>(appServicesFactory) : appServicesFactory;
        Provider filterFactory = AdFilterFactoryProvider.AdFilterFactoryHolder.INSTANCE;
        if (!(filterFactory instanceof DoubleCheck)) {
            filterFactory = new DoubleCheck<>(filterFactory);
        }
        this.configProvider = filterFactory;
        // The offline network factory receives the scoped filter factory, not a fresh one from the
        // holder.
        Provider offlineNetworkFactory = new OfflineAdNetworkFactory(this.adapterRegistryProvider, filterFactory);
        this.mediationProvider = offlineNetworkFactory;
        this.mediationProviderSet = !(offlineNetworkFactory instanceof DoubleCheck) ? new DoubleCheck<>(offlineNetworkFactory) : offlineNetworkFactory;
        this.contextProvider = new InstanceFactory<>(appContext);
        // contextProvider is assigned just above because the update service is its first consumer.
        Provider updateServiceFactory = new NetworkUpdateServiceImpl(this.persistenceService, this.contextProvider, this.appInfoProvider, this.cacheProvider);
        this.updateServiceProvider = !(updateServiceFactory instanceof DoubleCheck) ? new DoubleCheck<>(updateServiceFactory) : updateServiceFactory;
        // timerProvider keeps the unwrapped ReporterFactory. interstitialProvider holds the scoped
        // form, and that is what the default banner chain and AdUnitSetRegistryImpl use.
        Provider reporterFactory = new ReporterFactory(this.adapterRegistryProvider);
        this.timerProvider = reporterFactory;
        this.interstitialProvider = !(reporterFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterFactory) : reporterFactory;
        AdStorageProvider storageFactory = AdStorageProvider.AdStorageHolder.INSTANCE;
        // The instanceof result is computed once and reused by every storage field below. The
        // holder is a single INSTANCE, so the answer cannot differ between uses.
        boolean storageFactoryIsDoubleCheck = (Object) storageFactory instanceof DoubleCheck;
        // When AdStorageHolder.INSTANCE is not already a DoubleCheck, each storage field built
        // this way gets its own new DoubleCheck around the same factory. These fields are separate
        // provider objects, so ad types wired to different fields do not share one wrapper. Only
        // when the holder is itself a DoubleCheck do all of them point at the same object.
        this.bannerProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.rewardedProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.inlineBannerProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.mrecProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.nativeProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.splashProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.zenmeViaProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.talbeVioProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        // The adapter set is assembled from two sources. mediationProviderSet contributes one
        // element, and every element of the set from adapterSetProvider is added as well. Each
        // list gets an initial capacity of 1 because each holds exactly one provider.
        this.adapterSetProvider = new AdapterSetImpl(this.adapterRegistryProvider, this.configProvider);
        int setFactoryInit = SetFactory.c;
        ArrayList individualProviders = new ArrayList<>(1);
        ArrayList collectionProviders = new ArrayList<>(1);
        collectionProviders.add(this.adapterSetProvider);
        individualProviders.add(this.mediationProviderSet);
        // adapterSetListProvider must be assigned before the waterfall registry is built, because
        // that registry takes it as an argument.
        this.adapterSetListProvider = new SetFactory<>(individualProviders, collectionProviders, null);
        Provider adapterFactory = new AdapterFactoryProvider(this.adapterRegistryProvider, this.configProvider);
        this.sessionProvider = adapterFactory;
        this.sessionRegistryProvider = !(adapterFactory instanceof DoubleCheck) ? new DoubleCheck<>(adapterFactory) : adapterFactory;
        Provider dispatcherImplFactory = new AdDispatcherImpl(this.adapterRegistryProvider, this.configProvider);
        this.placementProvider = dispatcherImplFactory;
        if (!(dispatcherImplFactory instanceof DoubleCheck)) {
            dispatcherImplFactory = new DoubleCheck<>(dispatcherImplFactory);
        }
        this.placementRegistryProvider = dispatcherImplFactory;
        // The last argument is the local dispatcherImplFactory, which at this point is the scoped
        // placementRegistryProvider, not the unwrapped placementProvider.
        Provider adapterRegistryFactory = new AdAdapterRegistryFactoryImpl(this.adapterRegistryProvider, this.adapterSetListProvider, this.sessionRegistryProvider, dispatcherImplFactory);
        this.waterfallProvider = adapterRegistryFactory;
        this.waterfallRegistryProvider = !(adapterRegistryFactory instanceof DoubleCheck) ? new DoubleCheck<>(adapterRegistryFactory) : adapterRegistryFactory;
        // These four fields, and the three video fields further down, are derived from
        // timerProvider, the unwrapped ReporterFactory, rather than from interstitialProvider.
        this.ixbeVanProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.ixbeVanAltProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.ixbeVanSetProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.talbeVioSetProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.bannerSetProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.bannerSetAltProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.bannerRegistryProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        Provider eventUtilFactory = new AdEventUtilProvider(this.adapterRegistryProvider);
        this.analyticsProvider = eventUtilFactory;
        this.analyticsRegistryProvider = !(eventUtilFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventUtilFactory) : eventUtilFactory;
        this.rewardProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.rewardSetProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.rewardRegistryProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.splashSetProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.splashRegistryProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        this.splashAltProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        Provider impressionTrackerFactory = ImpressionTrackerProvider.ImpressionTrackerHolder.INSTANCE;
        this.localeProvider = !(impressionTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(impressionTrackerFactory) : impressionTrackerFactory;
        // AdUnitRegistryImpl receives fifteen providers by position. The order must match its
        // constructor, and all of them must already be assigned at this point.
        this.adUnitRegistry = new AdUnitRegistryImpl(this.ixbeVanProvider, this.ixbeVanAltProvider, this.ixbeVanSetProvider, this.talbeVioSetProvider, this.bannerSetProvider, this.bannerSetAltProvider, this.bannerRegistryProvider, this.analyticsRegistryProvider, this.rewardProvider, this.rewardSetProvider, this.rewardRegistryProvider, this.splashSetProvider, this.splashRegistryProvider, this.splashAltProvider, this.localeProvider);
        Provider adUnitProviderFactory = AdUnitProviderFactory.AdUnitProviderHolder.INSTANCE;
        this.adUnitProvider = !(adUnitProviderFactory instanceof DoubleCheck) ? new DoubleCheck<>(adUnitProviderFactory) : adUnitProviderFactory;
        this.videoProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.videoSetProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.videoRegistryProvider = (Provider) DoubleCheck.b(this.timerProvider);
        this.videoAltProvider = storageFactoryIsDoubleCheck ? (Provider<AdStorage>) (Provider) storageFactory : new DoubleCheck<>(storageFactory);
        // videoFallbackProvider is derived from analyticsProvider, the unwrapped
        // AdEventUtilProvider, not from analyticsRegistryProvider.
        this.videoFallbackProvider = (Provider) DoubleCheck.b(this.analyticsProvider);
        // AdUnitSetRegistryImpl receives twenty-seven providers by position. Several storage
        // fields may be the same object when the storage holder is a DoubleCheck, so a slip in the
        // order would not fail at construction.
        this.adUnitSetRegistry = new AdUnitSetRegistryImpl(this.interstitialProvider, this.videoProvider, this.videoSetProvider, this.videoRegistryProvider, this.bannerProvider, this.splashProvider, this.zenmeViaProvider, this.talbeVioProvider, this.videoAltProvider, this.rewardedProvider, this.inlineBannerProvider, this.videoFallbackProvider, this.mrecProvider, this.nativeProvider, this.ixbeVanProvider, this.ixbeVanAltProvider, this.ixbeVanSetProvider, this.talbeVioSetProvider, this.bannerSetProvider, this.splashSetProvider, this.bannerSetAltProvider, this.bannerRegistryProvider, this.rewardProvider, this.analyticsRegistryProvider, this.rewardSetProvider, this.rewardRegistryProvider, this.localeProvider);
        // The selector factory depends on both unit registries, so it has to come after them.
        Provider selectorFactory = new AdSelectorFactoryImpl(this.adUnitRegistry, this.adUnitProvider, this.adUnitSetRegistry);
        this.navidadRegistry = selectorFactory;
        this.navidadProvider = !(selectorFactory instanceof DoubleCheck) ? new DoubleCheck<>(selectorFactory) : selectorFactory;
        this.navidadInstance = new InstanceFactory<>(runtimeEnvironment);
        // NetworkDispatcher wraps the O7AdsNavidad instance passed to the constructor. Its scoped
        // provider is handed to every ad factory and handler below.
        Provider networkDispatcherFactory = new NetworkDispatcher(this.navidadInstance);
        this.navidadServiceProvider = !(networkDispatcherFactory instanceof DoubleCheck) ? new DoubleCheck<>(networkDispatcherFactory) : networkDispatcherFactory;
        this.changeSupportProvider = new InstanceFactory<>(propertyChangeSupport);
        // One running-controller holder and, further on, one display-state holder are shared by
        // every ad chain. They are cast to a raw Provider at each use.
        ComponentRunningControllerProvider componentRunningController = ComponentRunningControllerProvider.ComponentRunningControllerHolder.INSTANCE;

        // Each ad chain is built in the same order: handler, reader, writer, loader, then the ad
        // factory. Each step takes the providers from the steps before it.
        Provider interstitialHandler = new InterstitialActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.bannerProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.interstitialLoaderProvider = !(interstitialHandler instanceof DoubleCheck) ? new DoubleCheck<>(interstitialHandler) : interstitialHandler;
        // Interstitial reader, writer and activity handler all take bannerProvider. The reader and
        // writer therefore work against the same storage wrapper the handler holds. Giving one of
        // them a different storage field would split what the loader writes from what the handler
        // reads.
        Provider interstitialReader = new AdStorageReaderImpl(this.bannerProvider);
        this.bannerAdapterProvider = !(interstitialReader instanceof DoubleCheck) ? new DoubleCheck<>(interstitialReader) : interstitialReader;
        Provider interstitialWriter = new AdStorageWriterImpl(this.bannerProvider);
        this.bannerAdapterAltProvider = !(interstitialWriter instanceof DoubleCheck) ? new DoubleCheck<>(interstitialWriter) : interstitialWriter;
        // The SDK info provider is shared by every loader from here on, so it is assigned before
        // the first loader.
        Provider sdkInfoFactory = AdSdkInfoProvider.AdSdkInfoHolder.INSTANCE;
        this.networkConfigProvider = !(sdkInfoFactory instanceof DoubleCheck) ? new DoubleCheck<>(sdkInfoFactory) : sdkInfoFactory;
        // The interstitial loader takes the scoped reader and writer fields, not the unwrapped
        // locals.
        Provider interstitialLoader = new AdStorageAccessImpl(this.bannerAdapterProvider, this.bannerAdapterAltProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.mediationLoaderProvider = !(interstitialLoader instanceof DoubleCheck) ? new DoubleCheck<>(interstitialLoader) : interstitialLoader;
        Provider interstitialAd = new InterstitialAd2Impl(this.interstitialLoaderProvider, this.mediationLoaderProvider, this.navidadServiceProvider);
        this.defaultInterstitialProvider = !(interstitialAd instanceof DoubleCheck) ? new DoubleCheck<>(interstitialAd) : interstitialAd;

        // The ttftv interstitial chain is wired to videoAltProvider for its handler, reader and
        // writer alike. Each later ad chain follows the same rule with its own storage field.
        Provider ttftvInterstitialHandler = new TtftvInterstitialActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.videoAltProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.ttftvInterstitialHandlerProvider = !(ttftvInterstitialHandler instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInterstitialHandler) : ttftvInterstitialHandler;
        Provider ttftvInterstitialReader = new TtftvInterstitialStorageReaderFactory(this.videoAltProvider);
        this.ttftvInterstitialReaderProvider = !(ttftvInterstitialReader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInterstitialReader) : ttftvInterstitialReader;
        Provider ttftvInterstitialWriter = new TtftvInterstitialStorageWriterFactory(this.videoAltProvider);
        this.ttftvInterstitialWriterProvider = !(ttftvInterstitialWriter instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInterstitialWriter) : ttftvInterstitialWriter;
        Provider ttftvInterstitialLoader = new TtftvInterstitialLoaderFactory(this.ttftvInterstitialReaderProvider, this.ttftvInterstitialWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.ttftvInterstitialLoaderProvider = !(ttftvInterstitialLoader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInterstitialLoader) : ttftvInterstitialLoader;
        Provider ttftvInterstitialAd = new TtftvInterstitialAdFactory(this.ttftvInterstitialHandlerProvider, this.ttftvInterstitialLoaderProvider, this.navidadServiceProvider);
        this.ttftvInterstitialProvider = !(ttftvInterstitialAd instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInterstitialAd) : ttftvInterstitialAd;

        // The default banner chain uses interstitialProvider, which wraps the ReporterFactory
        // rather than the AdStorageHolder factory. The handler, reader, writer and loader must all
        // keep receiving this same field.
        Provider defaultBannerHandler = new BannerActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.interstitialProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultBannerHandlerProvider = !(defaultBannerHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultBannerHandler) : defaultBannerHandler;
        Provider defaultBannerReader = new BannerStorageReaderFactory(this.interstitialProvider);
        this.defaultBannerReaderProvider = !(defaultBannerReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultBannerReader) : defaultBannerReader;
        Provider defaultBannerWriter = new BannerStorageWriterFactory(this.interstitialProvider);
        this.defaultBannerWriterProvider = !(defaultBannerWriter instanceof DoubleCheck) ? new DoubleCheck<>(defaultBannerWriter) : defaultBannerWriter;
        // The same choreographer and display-state holders are reused by the ttftv banner loaders.
        BannerAdContainerChoreographerProvider choreographer = BannerAdContainerChoreographerProvider.BannerAdContainerChoreographerHolder.INSTANCE;
        DisplayStateControllerProvider displayStateController = DisplayStateControllerProvider.DisplayStateControllerHolder.INSTANCE;
        Provider defaultBannerLoader = new BannerLoaderFactory(this.defaultBannerReaderProvider, this.defaultBannerWriterProvider, this.interstitialProvider, this.taskExecutorProvider, choreographer, this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, (Provider) displayStateController);
        this.defaultBannerLoaderProvider = !(defaultBannerLoader instanceof DoubleCheck) ? new DoubleCheck<>(defaultBannerLoader) : defaultBannerLoader;
        Provider defaultBannerAd = new BannerAdFactory(this.defaultBannerHandlerProvider, this.defaultBannerLoaderProvider, this.navidadServiceProvider);
        this.defaultBannerProvider = !(defaultBannerAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultBannerAd) : defaultBannerAd;

        // The ttftv banner handler, reader, writer and loader all take videoProvider.
        Provider ttftvBannerHandler = new TtftvBannerActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.videoProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.ttftvBannerHandlerProvider = !(ttftvBannerHandler instanceof DoubleCheck) ? new DoubleCheck<>(ttftvBannerHandler) : ttftvBannerHandler;
        Provider ttftvBannerReader = new TtftvBannerStorageReaderFactory(this.videoProvider);
        this.ttftvBannerReaderProvider = !(ttftvBannerReader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvBannerReader) : ttftvBannerReader;
        Provider ttftvBannerWriter = new TtftvBannerStorageWriterFactory(this.videoProvider);
        this.ttftvBannerWriterProvider = !(ttftvBannerWriter instanceof DoubleCheck) ? new DoubleCheck<>(ttftvBannerWriter) : ttftvBannerWriter;
        Provider ttftvBannerLoader = new TtftvBannerLoaderFactory(this.ttftvBannerReaderProvider, this.ttftvBannerWriterProvider, this.videoProvider, this.taskExecutorProvider, choreographer, this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, (Provider) displayStateController);
        this.ttftvBannerLoaderProvider = !(ttftvBannerLoader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvBannerLoader) : ttftvBannerLoader;
        Provider ttftvBannerAd = new TtftvBannerAdFactory(this.ttftvBannerHandlerProvider, this.ttftvBannerLoaderProvider, this.navidadServiceProvider);
        this.ttftvBannerProvider = !(ttftvBannerAd instanceof DoubleCheck) ? new DoubleCheck<>(ttftvBannerAd) : ttftvBannerAd;

        // The ttftv inline banner handler, reader, writer and loader all take videoSetProvider.
        Provider ttftvInlineBannerHandler = new TtftvInlineBannerActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.videoSetProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.ttftvInlineBannerHandlerProvider = !(ttftvInlineBannerHandler instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInlineBannerHandler) : ttftvInlineBannerHandler;
        Provider ttftvInlineBannerReader = new TtftvInlineBannerStorageReaderFactory(this.videoSetProvider);
        this.ttftvInlineBannerReaderProvider = !(ttftvInlineBannerReader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInlineBannerReader) : ttftvInlineBannerReader;
        Provider ttftvInlineBannerWriter = new TtftvInlineBannerStorageWriterFactory(this.videoSetProvider);
        this.ttftvInlineBannerWriterProvider = !(ttftvInlineBannerWriter instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInlineBannerWriter) : ttftvInlineBannerWriter;
        Provider ttftvInlineBannerLoader = new TtftvInlineBannerLoaderFactory(this.ttftvInlineBannerReaderProvider, this.ttftvInlineBannerWriterProvider, this.videoSetProvider, this.taskExecutorProvider, choreographer, this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, (Provider) displayStateController);
        this.ttftvInlineBannerLoaderProvider = !(ttftvInlineBannerLoader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInlineBannerLoader) : ttftvInlineBannerLoader;
        Provider ttftvInlineBannerAd = new TtftvInlineBannerAdFactory(this.ttftvInlineBannerHandlerProvider, this.ttftvInlineBannerLoaderProvider, this.navidadServiceProvider);
        this.ttftvInlineBannerProvider = !(ttftvInlineBannerAd instanceof DoubleCheck) ? new DoubleCheck<>(ttftvInlineBannerAd) : ttftvInlineBannerAd;

        // The adjustable banner handler, reader, writer and loader all take videoRegistryProvider.
        // Unlike the other banner loaders, this loader gets adDisplayRegistry instead of the
        // container choreographer.
        Provider adjustableBannerHandler = new AdjustableBannerActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.videoRegistryProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.adjustableBannerHandlerProvider = !(adjustableBannerHandler instanceof DoubleCheck) ? new DoubleCheck<>(adjustableBannerHandler) : adjustableBannerHandler;
        Provider adjustableBannerReader = new AdjustableBannerStorageReaderFactory(this.videoRegistryProvider);
        this.adjustableBannerReaderProvider = !(adjustableBannerReader instanceof DoubleCheck) ? new DoubleCheck<>(adjustableBannerReader) : adjustableBannerReader;
        Provider adjustableBannerWriter = new AdjustableBannerStorageWriterFactory(this.videoRegistryProvider);
        this.adjustableBannerWriterProvider = !(adjustableBannerWriter instanceof DoubleCheck) ? new DoubleCheck<>(adjustableBannerWriter) : adjustableBannerWriter;
        AdDisplayRegistryProvider adDisplayRegistry = AdDisplayRegistryProvider.AdDisplayRegistryHolder.INSTANCE;
        Provider adjustableBannerLoader = new AdjustableBannerLoaderFactory(this.adjustableBannerReaderProvider, this.adjustableBannerWriterProvider, this.videoRegistryProvider, this.taskExecutorProvider, adDisplayRegistry, this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, (Provider) displayStateController);
        this.adjustableBannerLoaderProvider = !(adjustableBannerLoader instanceof DoubleCheck) ? new DoubleCheck<>(adjustableBannerLoader) : adjustableBannerLoader;
        Provider adjustableBannerAd = new AdjustableBannerAdFactory(this.adjustableBannerHandlerProvider, this.adjustableBannerLoaderProvider, this.navidadServiceProvider);
        this.adjustableBannerProvider = !(adjustableBannerAd instanceof DoubleCheck) ? new DoubleCheck<>(adjustableBannerAd) : adjustableBannerAd;

        // The auto news handler, reader and writer all take splashProvider.
        Provider defaultZenmeViaHandler = new ZenmeViaActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.splashProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultZenmeViaHandlerProvider = !(defaultZenmeViaHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultZenmeViaHandler) : defaultZenmeViaHandler;
        Provider defaultZenmeViaReader = new ZenmeViaStorageReaderFactory(this.splashProvider);
        this.defaultZenmeViaReaderProvider = !(defaultZenmeViaReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultZenmeViaReader) : defaultZenmeViaReader;
        Provider defaultZenmeViaWriter = new ZenmeViaStorageWriterFactory(this.splashProvider);
        this.defaultZenmeViaWriterProvider = !(defaultZenmeViaWriter instanceof DoubleCheck) ? new DoubleCheck<>(defaultZenmeViaWriter) : defaultZenmeViaWriter;
        // From here on, some locals are reassigned to their wrapped form before being stored. The
        // ad factory therefore receives the same scoped loader that the field holds.
        Provider defaultZenmeViaLoader = new ZenmeViaLoaderFactory(this.defaultZenmeViaReaderProvider, this.defaultZenmeViaWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        Object uninitializedMarker = DoubleCheck.c;
        if (!(defaultZenmeViaLoader instanceof DoubleCheck)) {
            defaultZenmeViaLoader = new DoubleCheck<>(defaultZenmeViaLoader);
        }
        this.defaultZenmeViaLoaderProvider = defaultZenmeViaLoader;
        Provider defaultZenmeViaAd = new ZenmeViaAdFactory(this.defaultZenmeViaHandlerProvider, defaultZenmeViaLoader, this.navidadServiceProvider);
        this.defaultZenmeViaProvider = !(defaultZenmeViaAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultZenmeViaAd) : defaultZenmeViaAd;

        // The manual news handler, reader and writer all take zenmeViaProvider.
        Provider defaultTalbeVioHandler = new TalbeVioActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.zenmeViaProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultTalbeVioHandlerProvider = !(defaultTalbeVioHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultTalbeVioHandler) : defaultTalbeVioHandler;
        Provider defaultTalbeVioReader = new TalbeVioStorageReaderFactory(this.zenmeViaProvider);
        this.defaultTalbeVioReaderProvider = !(defaultTalbeVioReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultTalbeVioReader) : defaultTalbeVioReader;
        // The writer is declared with its concrete type, so the cast to Object is needed for the
        // instanceof check to compile.
        TalbeVioStorageWriterFactory defaultTalbeVioWriter = new TalbeVioStorageWriterFactory(this.zenmeViaProvider);
        Provider defaultTalbeVioWriterScoped;
        if ((Object) defaultTalbeVioWriter instanceof DoubleCheck) {
            defaultTalbeVioWriterScoped = defaultTalbeVioWriter;
        } else {
            defaultTalbeVioWriterScoped = new DoubleCheck<>(defaultTalbeVioWriter);
        }
        this.defaultTalbeVioWriterProvider = defaultTalbeVioWriterScoped;
        // The loader takes the scoped writer local, which is the same object as
        // defaultTalbeVioWriterProvider.
        Provider defaultTalbeVioLoader = new TalbeVioLoaderFactory(this.defaultTalbeVioReaderProvider, defaultTalbeVioWriterScoped, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        if (!(defaultTalbeVioLoader instanceof DoubleCheck)) {
            defaultTalbeVioLoader = new DoubleCheck<>(defaultTalbeVioLoader);
        }
        this.defaultTalbeVioLoaderProvider = defaultTalbeVioLoader;
        Provider defaultTalbeVioAd = new TalbeVioAdFactory(this.defaultTalbeVioHandlerProvider, defaultTalbeVioLoader, this.navidadServiceProvider);
        this.defaultTalbeVioProvider = !(defaultTalbeVioAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultTalbeVioAd) : defaultTalbeVioAd;

        // The dream bubble handler, reader, writer and loader all take talbeVioProvider.
        Provider defaultIxbeVanHandler = new IxbeVanActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.talbeVioProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultIxbeVanHandlerProvider = !(defaultIxbeVanHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultIxbeVanHandler) : defaultIxbeVanHandler;
        Provider defaultIxbeVanReader = new IxbeVanStorageReaderFactory(this.talbeVioProvider);
        this.defaultIxbeVanReaderProvider = !(defaultIxbeVanReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultIxbeVanReader) : defaultIxbeVanReader;
        IxbeVanStorageWriterFactory defaultIxbeVanWriter = new IxbeVanStorageWriterFactory(this.talbeVioProvider);
        Provider defaultIxbeVanWriterScoped;
        if ((Object) defaultIxbeVanWriter instanceof DoubleCheck) {
            defaultIxbeVanWriterScoped = defaultIxbeVanWriter;
        } else {
            defaultIxbeVanWriterScoped = new DoubleCheck<>(defaultIxbeVanWriter);
        }
        this.defaultIxbeVanWriterProvider = defaultIxbeVanWriterScoped;
        IxbeVanSettingsProvider ixbeVanSettings = IxbeVanSettingsProvider.IxbeVanSettingsHolder.INSTANCE;
        // The dream bubble loader is the only loader here that also takes
        // IxbeVanSettingsProvider, and it also takes the display-state holder.
        Provider defaultIxbeVanLoader = new IxbeVanLoaderFactory(this.defaultIxbeVanReaderProvider, defaultIxbeVanWriterScoped, this.talbeVioProvider, this.taskExecutorProvider, ixbeVanSettings, this.adapterRegistryProvider, this.networkConfigProvider, this.navidadServiceProvider, (Provider) displayStateController);
        if (!(defaultIxbeVanLoader instanceof DoubleCheck)) {
            defaultIxbeVanLoader = new DoubleCheck<>(defaultIxbeVanLoader);
        }
        this.defaultIxbeVanLoaderProvider = defaultIxbeVanLoader;
        Provider defaultIxbeVanAd = new IxbeVanAdFactory(this.defaultIxbeVanHandlerProvider, defaultIxbeVanLoader, this.navidadServiceProvider);
        this.defaultIxbeVanProvider = !(defaultIxbeVanAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultIxbeVanAd) : defaultIxbeVanAd;

        // The rewarded handler, reader and writer all take rewardedProvider.
        Provider defaultRewardedHandler = new RewardedActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.rewardedProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultRewardedHandlerProvider = !(defaultRewardedHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultRewardedHandler) : defaultRewardedHandler;
        Provider defaultRewardedReader = new RewardedStorageReaderFactory(this.rewardedProvider);
        this.defaultRewardedReaderProvider = !(defaultRewardedReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultRewardedReader) : defaultRewardedReader;
        Provider defaultRewardedWriter = new RewardedStorageWriterFactory(this.rewardedProvider);
        this.defaultRewardedWriterProvider = !(defaultRewardedWriter instanceof DoubleCheck) ? new DoubleCheck<>(defaultRewardedWriter) : defaultRewardedWriter;
        Provider defaultRewardedLoader = new RewardedLoaderFactory(this.defaultRewardedReaderProvider, this.defaultRewardedWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.defaultRewardedLoaderProvider = !(defaultRewardedLoader instanceof DoubleCheck) ? new DoubleCheck<>(defaultRewardedLoader) : defaultRewardedLoader;
        Provider defaultRewardedAd = new RewardedAdFactory(this.defaultRewardedHandlerProvider, this.defaultRewardedLoaderProvider, this.navidadServiceProvider);
        this.defaultRewardedProvider = !(defaultRewardedAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultRewardedAd) : defaultRewardedAd;

        // The mrec handler, reader, writer and loader all take videoFallbackProvider.
        Provider ttftvMrecHandler = new MrecActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.videoFallbackProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.ttftvMrecHandlerProvider = !(ttftvMrecHandler instanceof DoubleCheck) ? new DoubleCheck<>(ttftvMrecHandler) : ttftvMrecHandler;
        Provider ttftvMrecReader = new MrecStorageReaderFactory(this.videoFallbackProvider);
        this.ttftvMrecReaderProvider = !(ttftvMrecReader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvMrecReader) : ttftvMrecReader;
        Provider ttftvMrecWriter = new MrecStorageWriterFactory(this.videoFallbackProvider);
        this.ttftvMrecWriterProvider = !(ttftvMrecWriter instanceof DoubleCheck) ? new DoubleCheck<>(ttftvMrecWriter) : ttftvMrecWriter;
        VideoSettingsProvider videoSettings = VideoSettingsProvider.VideoSettingsHolder.INSTANCE;
        // The mrec loader additionally takes VideoSettingsProvider and the display-state holder.
        Provider ttftvMrecLoader = new MrecLoaderFactory(this.ttftvMrecReaderProvider, this.ttftvMrecWriterProvider, this.videoFallbackProvider, this.taskExecutorProvider, videoSettings, this.navidadServiceProvider, this.adapterRegistryProvider, this.networkConfigProvider, (Provider) displayStateController);
        this.ttftvMrecLoaderProvider = !(ttftvMrecLoader instanceof DoubleCheck) ? new DoubleCheck<>(ttftvMrecLoader) : ttftvMrecLoader;
        Provider ttftvMrecAd = new MrecAdFactory(this.ttftvMrecHandlerProvider, this.ttftvMrecLoaderProvider, this.navidadServiceProvider);
        this.ttftvMrecProvider = !(ttftvMrecAd instanceof DoubleCheck) ? new DoubleCheck<>(ttftvMrecAd) : ttftvMrecAd;

        // The native handler, reader and writer all take inlineBannerProvider.
        Provider defaultNativeHandler = new NativeActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.inlineBannerProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultNativeHandlerProvider = !(defaultNativeHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultNativeHandler) : defaultNativeHandler;
        Provider defaultNativeReader = new NativeStorageReaderFactory(this.inlineBannerProvider);
        this.defaultNativeReaderProvider = !(defaultNativeReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultNativeReader) : defaultNativeReader;
        Provider defaultNativeWriter = new NativeStorageWriterFactory(this.inlineBannerProvider);
        this.defaultNativeWriterProvider = !(defaultNativeWriter instanceof DoubleCheck) ? new DoubleCheck<>(defaultNativeWriter) : defaultNativeWriter;
        Provider defaultNativeLoader = new NativeLoaderFactory(this.defaultNativeReaderProvider, this.defaultNativeWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.defaultNativeLoaderProvider = !(defaultNativeLoader instanceof DoubleCheck) ? new DoubleCheck<>(defaultNativeLoader) : defaultNativeLoader;
        Provider defaultNativeAd = new NativeAdFactory(this.defaultNativeHandlerProvider, this.defaultNativeLoaderProvider, this.navidadServiceProvider);
        this.defaultNativeProvider = !(defaultNativeAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultNativeAd) : defaultNativeAd;

        // The default splash handler, reader and writer all take mrecProvider.
        Provider defaultSplashHandler = new SplashActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.mrecProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.defaultSplashHandlerProvider = !(defaultSplashHandler instanceof DoubleCheck) ? new DoubleCheck<>(defaultSplashHandler) : defaultSplashHandler;
        Provider defaultSplashReader = new SplashStorageReaderFactory(this.mrecProvider);
        this.defaultSplashReaderProvider = !(defaultSplashReader instanceof DoubleCheck) ? new DoubleCheck<>(defaultSplashReader) : defaultSplashReader;
        Provider defaultSplashWriter = new SplashStorageWriterFactory(this.mrecProvider);
        this.defaultSplashWriterProvider = !(defaultSplashWriter instanceof DoubleCheck) ? new DoubleCheck<>(defaultSplashWriter) : defaultSplashWriter;
        Provider defaultSplashLoader = new SplashLoaderFactory(this.defaultSplashReaderProvider, this.defaultSplashWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.defaultSplashLoaderProvider = !(defaultSplashLoader instanceof DoubleCheck) ? new DoubleCheck<>(defaultSplashLoader) : defaultSplashLoader;
        Provider defaultSplashAd = new SplashAdFactory(this.defaultSplashHandlerProvider, this.defaultSplashLoaderProvider, this.navidadServiceProvider);
        this.defaultSplashProvider = !(defaultSplashAd instanceof DoubleCheck) ? new DoubleCheck<>(defaultSplashAd) : defaultSplashAd;

        // The hot splash handler, reader and writer all take nativeProvider. Because that is a
        // separate field from mrecProvider, it is kept apart from the default splash storage
        // whenever the storage holder is not itself a DoubleCheck.
        Provider hotSplashHandler = new HotSplashActivityHandler(this.waterfallRegistryProvider, this.navidadProvider, this.nativeProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.navidadServiceProvider, (Provider) componentRunningController, this.changeSupportProvider);
        this.hotSplashHandlerProvider = !(hotSplashHandler instanceof DoubleCheck) ? new DoubleCheck<>(hotSplashHandler) : hotSplashHandler;
        Provider hotSplashReader = new HotSplashStorageReaderFactory(this.nativeProvider);
        this.hotSplashReaderProvider = !(hotSplashReader instanceof DoubleCheck) ? new DoubleCheck<>(hotSplashReader) : hotSplashReader;
        Provider hotSplashWriter = new HotSplashStorageWriterFactory(this.nativeProvider);
        this.hotSplashWriterProvider = !(hotSplashWriter instanceof DoubleCheck) ? new DoubleCheck<>(hotSplashWriter) : hotSplashWriter;
        Provider hotSplashLoader = new HotSplashLoaderFactory(this.hotSplashReaderProvider, this.hotSplashWriterProvider, this.taskExecutorProvider, this.adapterRegistryProvider, this.networkConfigProvider);
        this.hotSplashLoaderProvider = !(hotSplashLoader instanceof DoubleCheck) ? new DoubleCheck<>(hotSplashLoader) : hotSplashLoader;
        Provider hotSplashAd = new HotSplashAdFactory(this.hotSplashHandlerProvider, this.hotSplashLoaderProvider, this.navidadServiceProvider);
        this.hotSplashProvider = !(hotSplashAd instanceof DoubleCheck) ? new DoubleCheck<>(hotSplashAd) : hotSplashAd;
    }

    @Override
    public void configureAds(O7AdsNavidad adsSdk) {

        // Each ad slot on the SDK is filled from the scoped ad provider built in the constructor.
        // So configureAds must run only after construction has completed.
        adsSdk.defaultInterstitial = DoubleCheck.a(this.defaultInterstitialProvider);
        adsSdk.ttftvInterstitial = DoubleCheck.a(this.ttftvInterstitialProvider);
        adsSdk.defaultBanner = DoubleCheck.a(this.defaultBannerProvider);
        adsSdk.ttftvBanner = DoubleCheck.a(this.ttftvBannerProvider);
        adsSdk.ttftvInlineBanner = DoubleCheck.a(this.ttftvInlineBannerProvider);
        adsSdk.adjustableBanner = DoubleCheck.a(this.adjustableBannerProvider);
        adsSdk.defaultZenmeVia = DoubleCheck.a(this.defaultZenmeViaProvider);
        adsSdk.defaultTalbeVio = DoubleCheck.a(this.defaultTalbeVioProvider);
        adsSdk.defaultIxbeVan = DoubleCheck.a(this.defaultIxbeVanProvider);
        adsSdk.defaultRewarded = DoubleCheck.a(this.defaultRewardedProvider);
        adsSdk.ttftvMrec = DoubleCheck.a(this.ttftvMrecProvider);
        adsSdk.defaultNative = DoubleCheck.a(this.defaultNativeProvider);
        adsSdk.defaultSplash = DoubleCheck.a(this.defaultSplashProvider);
        adsSdk.hotSplash = DoubleCheck.a(this.hotSplashProvider);
        // These get() calls obtain the services from their providers when configureAds runs, so
        // they are created at this point.
        adsSdk.appServices = this.adapterRegistryProvider.get();
        adsSdk.updateService = this.updateServiceProvider.get();
        adsSdk.taskExecutorService = this.taskExecutorProvider.get();
        adsSdk.persistenceService = this.persistenceService.get();
    }

    @Override
    public NetworkUpdateService getUpdateService() {
        // This goes through the same scoped provider that configureAds uses for updateService.
        return this.updateServiceProvider.get();
    }

    @Override
    public com.ixtenix.inventory.api.o7.NetworkingService getNetworkingService() {
        return this.networkingService;
    }

    @Override
    public Context getApplicationContext() {
        // This returns the context passed to the constructor, the same one held by
        // contextProvider.
        return this.context;
    }
}
