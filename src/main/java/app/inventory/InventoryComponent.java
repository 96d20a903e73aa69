/*
 * Builds and holds the dependency graph for one activity's ad inventory. The constructor wires
 * providers in dependency order: small nested providers read services from the parent
 * AppComponent2, composed factories take those providers, and each composed factory is wrapped in
 * dagger.internal.DoubleCheck, so it builds its object once, lazily, and shares it with every
 * later factory that receives the wrapper. The shared ad service, the format inventories and the
 * plugin list all hang off these wrappers. getInventory and getAdService hand out the cached
 * objects, and bindInventory fills a FullScreenInventoryBase from the activity, the lifecycle and
 * the parent's services.
 */
package app.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.networking.ExternalNetworkingService;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.AdInventoryBundle;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.felis.inventory.InventoryImpl;
import com.ixtenix.felis.inventory.InventoryProvider;
import com.ixtenix.felis.inventory.zenmevia.ZenmeViaImpl;
import com.ixtenix.felis.inventory.banner.AdjustableBanner;
import com.ixtenix.felis.inventory.banner.AdjustableBannerImpl;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.banner.BannerImpl;
import com.ixtenix.felis.inventory.banner.TtftvBanner;
import com.ixtenix.felis.inventory.ixbevan.IxbeVan;
import com.ixtenix.felis.inventory.interstitial.TtfTvInterstitial;
import com.ixtenix.felis.inventory.talbevio.TalbeVioImpl;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;
import com.ixtenix.felis.inventory.nat.NativeInventory;
import com.ixtenix.felis.inventory.splash.SplashAdImpl;
import com.ixtenix.inventory.api.o7.NetworkingService;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.adlisteners.AdAdapter2;
import app.banner.AdjustableBannerFactory;
import app.banner.BannerBridgeFactory;
import app.banner.BannerFactory;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.ixbevan.ServiceFactory;
import app.ixbevan.IxbeVanImpl;
import app.environment.DisplayObstructions;
import app.inventory2.ExtendedFullScreenInventory;
import app.inventory2.TalbeVioFactory;
import app.inventory3.ActivityAdapterFactory;
import app.inventory3.NativeInventoryImpl;
import app.inventory4.InventoryNetworkingService;
import app.inventory4.InventoryNetworkingServiceFactory;
import app.installedapps.AppEnvironment;
import app.installedapps.TimedAppEnvironment;
import app.installedapps.InstalledAppsProviderImpl;
import app.state.MetadataStore;
import ads.mrec.ActivityPresenterFactory;
import ads.mrec.MediumRectangleImpl;
import analytics2.Analytics;
import zenmevia.ZenmeViaFactory;
import zenmevia.NewsInventory;
import zenmevia.NewsTimeStore;
import zenmevia.PreferencesFactory;
import zenmevia.SharedPrefsNewsTimeStore;
import app.ads.spi.AdLoadListener;
import app.ads.spi.AnalyticsService;
import app.ads.spi.AppContextService;
import app.ads.spi.LegislationService;
import inventory.fullscreen.EnumMappings;
import inventory.fullscreen.FullScreenInventoryListener;
import inventory.fullscreen.InventoryFactory;
import interstitial.TtfTvInterstitialFactory;
import inventory.FullScreenAdInventory;
import fullscreen3.FullScreenInventoryContract;
import fullscreen3.SplashAdFactory;
import app.felis.core.NetworkingFactory;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scoped to the activity and lifecycle given to the constructor. Every cache lives in wrappers
 * held by this object, so a new component for another activity builds its own ad service, plugin
 * list and inventories, while objects the parent returns stay shared.
 */
public final class InventoryComponent extends InventoryHost {
    public final androidx.lifecycle.Lifecycle lifecycleOwner;
    public final Activity activity;
    /**
     * Source of all app-wide services. Several providers and bindInventory cast it to
     * AppComponent, so the object passed in must also implement that type, or those calls throw
     * ClassCastException.
     */
    public final AppComponent2 parentComponent;
    /**
     * Provider fields are non-final but are set only in the constructor. Factories capture a
     * field's value when they are built, so reassigning a field later would not reach them. This
     * one yields the parent's performanceTracker() as a MetadataStore.
     */
    public javax.inject.Provider<MetadataStore> componentProvider;
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<ExternalNetworkingService> networkingProvider;
    /**
     * networkingServiceProvider keeps the raw factory and networkingServiceRef its cached wrapper;
     * only the wrapper is handed on to later factories.
     */
    public javax.inject.Provider<InventoryNetworkingService> networkingServiceProvider;
    public javax.inject.Provider<NetworkingService> networkingServiceRef;
    public javax.inject.Provider<Compliance> complianceProvider;
    public javax.inject.Provider<EnumMappings> complianceHolderProvider;
    /**
     * Cached LegislationService, built from compliance and the per-component enum mappings.
     */
    public javax.inject.Provider<LegislationService> inventoryProvider;
    public javax.inject.Provider<analytics2.AnalyticsService> analyticsFactory;
    public javax.inject.Provider<AnalyticsService> analyticsRef;
    public javax.inject.Provider<ConnectivityObserver> connectivityProvider;
    /**
     * Yields the parent's AppEnvironment, not a ConnectivityObserver; the observer itself comes
     * from connectivityProvider.
     */
    public javax.inject.Provider<AppEnvironment> connectivityObserverProvider;
    public javax.inject.Provider<InstalledAppsProvider> installedAppsProvider;
    public javax.inject.Provider<Config> configProvider;
    public javax.inject.Provider<Session> sessionProvider;
    /**
     * Cached AppContextService built by NavidadConfigFactory.
     */
    public javax.inject.Provider<AppContextService> sessionStateProvider;
    public javax.inject.Provider<List<app.inventory4.InventoryComponent>> pluginsProvider;
    /**
     * Cached AdLoadListener, built from the loaded plugin list.
     */
    public javax.inject.Provider<AdLoadListener> trackerProvider;
    /**
     * Cached AdAdapter2 ad service. Most ad factories, getAdService and bindInventory all read
     * this one wrapper, so they share a single instance per component.
     */
    public javax.inject.Provider<AdAdapter2> sessionManagerProvider;
    /**
     * sessionContextProvider yields the parent's default scope, and sessionConfigProvider yields
     * its main dispatcher.
     */
    public javax.inject.Provider<CoroutineScope> sessionContextProvider;
    public javax.inject.Provider<CoroutineDispatcher> sessionConfigProvider;
    public javax.inject.Provider<Activity> activityProvider;
    /**
     * Yields DisplayObstructions from the parent's legacy dependencies.
     */
    public javax.inject.Provider<DisplayObstructions> loggerProvider;
    public javax.inject.Provider<androidx.lifecycle.Lifecycle> lifecycleProvider;
    /**
     * Pairs such as bannerImplProvider and bannerProvider keep a factory beside its DoubleCheck
     * wrapper. Only the wrapper caches; a call on the raw field bypasses that cache.
     */
    public javax.inject.Provider<BannerImpl> bannerImplProvider;
    public javax.inject.Provider<Banner> bannerProvider;
    public javax.inject.Provider<AdjustableBannerImpl> adjustableBannerImplProvider;
    public javax.inject.Provider<AdjustableBanner> adjustableBannerProvider;
    /**
     * interstitialProvider and rewardedProvider both hold full-screen inventories, but of
     * different types: app.ads.fullscreen.FullScreenAdInventory and
     * inventory.FullScreenAdInventory.
     */
    public javax.inject.Provider<app.ads.fullscreen.FullScreenAdInventory> interstitialProvider;
    public javax.inject.Provider<FullScreenAdInventory> rewardedProvider;
    public javax.inject.Provider<SharedPreferences> preferencesProvider;
    public javax.inject.Provider<SharedPrefsNewsTimeStore> sharedPrefsFactory;
    public javax.inject.Provider<NewsTimeStore> sharedPrefsRef;
    /**
     * adConfigProvider yields the parent's TimedAppEnvironment, and adConfigHolderProvider yields
     * its main scope.
     */
    public javax.inject.Provider<TimedAppEnvironment> adConfigProvider;
    public javax.inject.Provider<CoroutineScope> adConfigHolderProvider;
    public javax.inject.Provider<ZenmeViaImpl> zenmeViaProvider;
    public javax.inject.Provider<NewsInventory> zenmeViaRef;
    public javax.inject.Provider<TalbeVioImpl> talbeVioProvider;
    public javax.inject.Provider<ExtendedFullScreenInventory> talbeVioRef;
    public javax.inject.Provider<IxbeVanImpl> newsAdProvider;
    public javax.inject.Provider<IxbeVan> ixbeVanProvider;
    public javax.inject.Provider<SplashAdImpl> splashAdProvider;
    public javax.inject.Provider<FullScreenInventoryContract> splashRef;
    public javax.inject.Provider<NativeInventoryImpl> nativeAdProvider;
    public javax.inject.Provider<NativeInventory> nativeInventoryRef;
    /**
     * Holds the BannerBridgeFactory for a TtftvBanner. bannerRef is its wrapper, which is separate
     * from bannerProvider, the cache of the BannerFactory output.
     */
    public javax.inject.Provider<TtftvBanner> inventoryBuilderProvider;
    public javax.inject.Provider<Banner> bannerRef;
    public javax.inject.Provider<TtfTvInterstitial> ttfTvProvider;
    /**
     * Holds the cached TtfTvInterstitial from TtfTvInterstitialFactory; the medium rectangle is
     * cached in mediumRectangleRef instead.
     */
    public javax.inject.Provider<app.ads.fullscreen.FullScreenAdInventory> mrecProvider;
    public javax.inject.Provider<MediumRectangleImpl> mrecProviderRef;
    public javax.inject.Provider<MediumRectangle> mediumRectangleRef;
    public javax.inject.Provider<AdInventoryBundle> inventoryFactoryRef;
    /**
     * Cached bundle from InventoryFactory, made of the TtftvBanner, the TtfTv interstitial and the
     * medium rectangle.
     */
    public javax.inject.Provider<Inventory.TalkingTomAndFriendsTv> inventoryHolderRef;
    public javax.inject.Provider<InventoryImpl> inventoryImplRef;
    public javax.inject.Provider<Inventory> inventoryProviderRef;
    /**
     * Cached set of full-screen inventory listeners, built from the same wrappers
     * InventoryProvider receives.
     */
    public javax.inject.Provider<Set<FullScreenInventoryListener>> hookSetProvider;

    /**
     * A field must be assigned before any factory that takes it is built, because a factory gets
     * the field's current value. Moving a line above its inputs would hand a null provider to that
     * factory.
     */
    public InventoryComponent(
            AppComponent2 componentArg,
            Activity activityArg,
            androidx.lifecycle.Lifecycle lifecycleArg) {
        this.activity = activityArg;
        this.parentComponent = componentArg;
        this.lifecycleOwner = lifecycleArg;
        this.componentProvider = new UserInfoProvider(componentArg);

        this.contextProvider = new ContextProvider(componentArg);

        // NetworkingClientProvider builds a new NetworkingFactory on each get. The
        // InventoryNetworkingService made from it is cached by the wrapper below, so repeat calls
        // through networkingServiceRef return one instance.
        this.networkingProvider = new NetworkingClientProvider(componentArg);
        javax.inject.Provider networkingServiceFactory = new InventoryNetworkingServiceFactory(networkingProvider);
        this.networkingServiceProvider = networkingServiceFactory;
        // Wrapping in dagger.internal.DoubleCheck is skipped when the factory already is one, so a provider is never
        // wrapped twice. The wrapped field is the one downstream factories receive, so they share
        // the wrapper's instance.
        this.networkingServiceRef = !(networkingServiceFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(networkingServiceFactory) : networkingServiceFactory;

        // Set here because LegislationServiceFactory and NavidadConfigFactory both take it further
        // down.
        this.complianceProvider = new ComplianceProvider(componentArg);
        // The compliance mapping factory is a process-wide singleton, but each component wraps it
        // in its own dagger.internal.DoubleCheck. Sharing across components would need that wrapper to move to a wider
        // scope.
        javax.inject.Provider complianceEnumMappingsFactory = ComplianceFactory.ComplianceHolder.INSTANCE;
        if (!(complianceEnumMappingsFactory instanceof dagger.internal.DoubleCheck)) {
            complianceEnumMappingsFactory = dagger.internal.DoubleCheck.provider(complianceEnumMappingsFactory);
        }
        // The variable now points at the wrapper, so this field and LegislationServiceFactory
        // share one wrapper and therefore one EnumMappings for this component, even though
        // ComplianceFactory returns a new one on each get.
        this.complianceHolderProvider = complianceEnumMappingsFactory;
        javax.inject.Provider legislationServiceFactory = new LegislationServiceFactory(
                this.complianceProvider,
                complianceEnumMappingsFactory);
        this.inventoryProvider = !(legislationServiceFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(legislationServiceFactory) : legislationServiceFactory;

        // analyticsFactory reads the parent's service on each get; AnalyticsProvider builds the
        // AnalyticsService from it, and analyticsRef caches the result.
        this.analyticsFactory = new CoreAnalyticsProvider(componentArg);
        javax.inject.Provider analyticsServiceFactory = new AnalyticsProvider(
                this.analyticsFactory);
        this.analyticsRef = !(analyticsServiceFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(analyticsServiceFactory) : analyticsServiceFactory;

        // These bridges are left unwrapped, so each get asks the parent again; any sharing is up
        // to the parent component.
        this.connectivityProvider = new ConnectivityObserverProvider(componentArg);
        this.connectivityObserverProvider = new EnvironmentInfoProvider(componentArg);
        this.installedAppsProvider = new InstalledAppsFactory(componentArg);
        this.configProvider = new ConfigProvider(componentArg);
        this.sessionProvider = new SessionProvider(componentArg);

        // Not wrapped: its get already returns the one BillingProxy.INSTANCE, so caching would
        // change nothing.
        BillingFactory billingProxy = BillingFactory.BillingHolder.INSTANCE;
        // Argument order must match NavidadConfigFactory's constructor.
        // connectivityObserverProvider here carries the AppEnvironment, and connectivityProvider
        // carries the observer.
        javax.inject.Provider appContextServiceFactory = new NavidadConfigFactory(
                this.connectivityProvider,
                this.connectivityObserverProvider,
                this.complianceProvider,
                this.installedAppsProvider,
                this.contextProvider,
                this.configProvider,
                billingProxy,
                this.sessionProvider);
        this.sessionStateProvider = !(appContextServiceFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(appContextServiceFactory) : appContextServiceFactory;

        // The wrapper makes the ServiceLoader scan, and each adapter's load(context), run once per
        // component, on the first get rather than here.
        javax.inject.Provider pluginLoader = new AdapterPluginLoader(
                this.contextProvider);
        this.pluginsProvider = !(pluginLoader instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(pluginLoader) : pluginLoader;
        // Receives the wrapper, so the listener is built from the same loaded adapters and cannot
        // cause a second scan.
        javax.inject.Provider adLoadListenerFactory = new ExternalSdkFactoryListProvider(this.pluginsProvider);
        this.trackerProvider = !(adLoadListenerFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(adLoadListenerFactory) : adLoadListenerFactory;

        // Builds the ad service from metadata, context, networking, legislation, analytics, app
        // context and the load listener, each passed as its cached wrapper where one exists. Its
        // own wrapper is the shared ad service.
        javax.inject.Provider adServiceFactory = new NavidadAdsProviderFactory(
                this.componentProvider,
                this.contextProvider,
                this.networkingServiceRef,
                this.inventoryProvider,
                this.analyticsRef,
                this.sessionStateProvider,
                this.trackerProvider);
        this.sessionManagerProvider = !(adServiceFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(adServiceFactory) : adServiceFactory;

        this.sessionContextProvider = new DefaultContextProvider(componentArg);
        this.sessionConfigProvider = new IoContextProvider(componentArg);
        Activity localActivity = this.activity;

        // dagger.internal.InstanceFactory wraps an existing object, so this provider returns the activity given to the
        // constructor instead of building anything.
        this.activityProvider = dagger.internal.InstanceFactory.create(localActivity);

        this.loggerProvider = new DisplayObstructionsProvider(componentArg);

        // Uses lifecycleArg, the same object stored in lifecycleOwner, so the factories and
        // bindInventory see one lifecycle. InstanceFactory.create rejects null, so a null
        // lifecycle or activity fails during construction.
        this.lifecycleProvider = dagger.internal.InstanceFactory.create(lifecycleArg);
        // BannerFactory and AdjustableBannerFactory take the same seven providers in the same
        // order; only their wrappers, bannerProvider and adjustableBannerProvider, reach
        // InventoryProvider.
        javax.inject.Provider bannerFactory = new BannerFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.loggerProvider,
                this.connectivityObserverProvider,
                this.lifecycleProvider);
        this.bannerImplProvider = bannerFactory;
        this.bannerProvider =
                !(bannerFactory instanceof dagger.internal.DoubleCheck)
                        ? dagger.internal.DoubleCheck.provider(bannerFactory) : bannerFactory;
        javax.inject.Provider adjustableBannerFactory = new AdjustableBannerFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.loggerProvider,
                this.connectivityObserverProvider,
                this.lifecycleProvider);
        this.adjustableBannerImplProvider = adjustableBannerFactory;
        this.adjustableBannerProvider =
                !(adjustableBannerFactory instanceof dagger.internal.DoubleCheck)
                        ? dagger.internal.DoubleCheck.provider(adjustableBannerFactory) : adjustableBannerFactory;
        // The interstitial and rewarded loaders need only the context. Their wrappers go to both
        // InventoryProvider and FullScreenInventorySetProvider, which therefore see the same
        // instances.
        javax.inject.Provider interstitialLoader = new FullScreenInventoryLoader(
                this.contextProvider);
        this.interstitialProvider =
                !(interstitialLoader instanceof dagger.internal.DoubleCheck)
                        ? dagger.internal.DoubleCheck.provider(interstitialLoader) : interstitialLoader;
        javax.inject.Provider rewardedLoader = new RewardedInventoryLoader(
                this.contextProvider);
        this.rewardedProvider = !(rewardedLoader instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(rewardedLoader) : rewardedLoader;

        this.preferencesProvider = new SharedPreferencesProvider(componentArg);
        // The local newsTimeStore is the wrapper. It is passed to ZenmeViaFactory and also kept in
        // sharedPrefsRef, so both refer to one cached store.
        javax.inject.Provider newsTimeStoreFactory = new PreferencesFactory(
                this.preferencesProvider);
        this.sharedPrefsFactory = newsTimeStoreFactory;
        javax.inject.Provider newsTimeStore = !(newsTimeStoreFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(newsTimeStoreFactory) : newsTimeStoreFactory;
        this.sharedPrefsRef = newsTimeStore;

        this.adConfigProvider = new AppEnvironmentProvider(componentArg);
        this.adConfigHolderProvider = new EnvironmentInfoInternalProvider(componentArg);
        // Only ZenmeViaFactory takes the news time store. After it, the ten providers match, in
        // order, those given to TalbeVioFactory, SplashAdFactory and TtfTvInterstitialFactory.
        javax.inject.Provider zenmeViaFactory = new ZenmeViaFactory(
                newsTimeStore,
                this.activityProvider,
                this.configProvider,
                this.adConfigProvider,
                this.adConfigHolderProvider,
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.lifecycleProvider,
                this.sessionProvider,
                this.connectivityProvider,
                this.sessionManagerProvider);
        this.zenmeViaProvider = zenmeViaFactory;
        this.zenmeViaRef = !(zenmeViaFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(zenmeViaFactory)
                : zenmeViaFactory;

        javax.inject.Provider talbeVioFactory = new TalbeVioFactory(
                this.activityProvider,
                this.configProvider,
                this.adConfigProvider,
                this.adConfigHolderProvider,
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.lifecycleProvider,
                this.sessionProvider,
                this.connectivityProvider,
                this.sessionManagerProvider);
        this.talbeVioProvider = talbeVioFactory;
        this.talbeVioRef = !(talbeVioFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(talbeVioFactory)
                : talbeVioFactory;

        // ServiceFactory needs only the main scope, the ad service and the activity.
        javax.inject.Provider newsAdFactory = new ServiceFactory(
                this.adConfigHolderProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.newsAdProvider = newsAdFactory;
        this.ixbeVanProvider =
                !(newsAdFactory instanceof dagger.internal.DoubleCheck)
                        ? dagger.internal.DoubleCheck.provider(newsAdFactory)
                        : newsAdFactory;

        javax.inject.Provider splashAdFactory = new SplashAdFactory(
                this.activityProvider,
                this.configProvider,
                this.adConfigProvider,
                this.adConfigHolderProvider,
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.lifecycleProvider,
                this.sessionProvider,
                this.connectivityProvider,
                this.sessionManagerProvider);
        this.splashAdProvider = splashAdFactory;
        this.splashRef = !(splashAdFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(splashAdFactory)
                : splashAdFactory;
        // ActivityAdapterFactory and ActivityPresenterFactory take the same four providers:
        // default scope, main dispatcher, ad service and activity.
        javax.inject.Provider nativeFactory = new ActivityAdapterFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.nativeAdProvider = nativeFactory;
        this.nativeInventoryRef =
                !(nativeFactory instanceof dagger.internal.DoubleCheck)
                        ? dagger.internal.DoubleCheck.provider(nativeFactory)
                        : nativeFactory;

        // BannerBridgeFactory gets the banner inputs without the display obstructions and the
        // lifecycle.
        javax.inject.Provider ttftvBannerFactory = new BannerBridgeFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.connectivityObserverProvider);
        this.inventoryBuilderProvider = ttftvBannerFactory;
        this.bannerRef = !(ttftvBannerFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(ttftvBannerFactory)
                : ttftvBannerFactory;
        javax.inject.Provider ttfTvInterstitialFactory = new TtfTvInterstitialFactory(
                this.activityProvider,
                this.configProvider,
                this.adConfigProvider,
                this.adConfigHolderProvider,
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.lifecycleProvider,
                this.sessionProvider,
                this.connectivityProvider,
                this.sessionManagerProvider);
        this.ttfTvProvider = ttfTvInterstitialFactory;
        // This wrapper feeds InventoryFactory and FullScreenInventorySetProvider, not
        // InventoryProvider directly.
        this.mrecProvider = !(ttfTvInterstitialFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(ttfTvInterstitialFactory)
                : ttfTvInterstitialFactory;
        javax.inject.Provider activityPresenterFactory = new ActivityPresenterFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.mrecProviderRef = activityPresenterFactory;
        // This ternary is the inverse of the others but means the same thing: wrap only when not
        // already an dagger.internal.DoubleCheck.
        this.mediumRectangleRef =
                (activityPresenterFactory instanceof dagger.internal.DoubleCheck)
                        ? activityPresenterFactory
                        : dagger.internal.DoubleCheck.provider(activityPresenterFactory);

        // Takes three cached wrappers, so the bundle holds the same banner, interstitial and
        // medium-rectangle instances as any other holder of those wrappers.
        javax.inject.Provider bundleFactory = new InventoryFactory(
                this.bannerRef,
                this.mrecProvider,
                this.mediumRectangleRef);
        this.inventoryFactoryRef = bundleFactory;
        this.inventoryHolderRef = bundleFactory instanceof dagger.internal.DoubleCheck ? bundleFactory : dagger.internal.DoubleCheck.provider(bundleFactory);

        // Gets ten ad-format wrappers plus the ad service, load listener, activity, metadata,
        // lifecycle and config. bannerProvider here is the BannerFactory cache; the TtftvBanner
        // reaches it only inside the bundle.
        javax.inject.Provider inventoryFactory = new InventoryProvider(
                this.bannerProvider,
                this.adjustableBannerProvider,
                this.interstitialProvider,
                this.rewardedProvider,
                this.zenmeViaRef,
                this.talbeVioRef,
                this.ixbeVanProvider,
                this.splashRef,
                this.nativeInventoryRef,
                this.inventoryHolderRef,
                this.sessionManagerProvider,
                this.trackerProvider,
                this.activityProvider,
                this.componentProvider,
                this.lifecycleProvider,
                this.configProvider);
        this.inventoryImplRef = inventoryFactory;
        // getInventory reads this wrapper, so every caller on this component gets the first
        // Inventory built.
        this.inventoryProviderRef = !(inventoryFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(inventoryFactory) : inventoryFactory;

        // Takes the six full-screen wrappers, including the TtfTv interstitial, plus the ad
        // service; the banner, native and IxbeVan inventories are not passed to it.
        javax.inject.Provider listenerSetFactory = new FullScreenInventorySetProvider(
                this.interstitialProvider,
                this.mrecProvider,
                this.rewardedProvider,
                this.sessionManagerProvider,
                this.zenmeViaRef,
                this.talbeVioRef,
                this.splashRef);
        this.hookSetProvider = !(listenerSetFactory instanceof dagger.internal.DoubleCheck)
                ? dagger.internal.DoubleCheck.provider(listenerSetFactory) : listenerSetFactory;
    }

    @Override
    public Inventory getInventory() {
        // Each call goes through the wrapper, so callers get whatever instance dagger.internal.DoubleCheck returns for
        // this component.
        return inventoryProviderRef.get();
    }

    /**
     * Returns the cached ad service, the same object that bindInventory attaches and the ad
     * factories received. The first call may build it along with its whole dependency chain.
     */
    @Override
    public AdAdapter2 getAdService() {
        return sessionManagerProvider.get();
    }

    /**
     * Fills base's public fields from this component and the parent, reading the parent directly
     * rather than through the cached providers. Only the final line goes through a wrapper, and it
     * may trigger the first build of the ad service.
     */
    @Override
    public void bindInventory(FullScreenInventoryBase base) {
        base.activity = activity;
        Config config = this.parentComponent.config();
        // Each requireNonNull throws NullPointerException on a null parent value, leaving base
        // with only the fields set before that point.
        base.config = Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        // Needs the parent to be an AppComponent, or the cast throws ClassCastException.
        TimedAppEnvironment appEnvironmentInfoImpl = ((AppComponent) this.parentComponent).timedAppEnvironment();
        base.environmentInfo = Objects.requireNonNull(appEnvironmentInfoImpl, "Cannot return null from a non-@Nullable component method");
        base.mainScope = this.parentComponent.mainScope();
        base.defaultScope = this.parentComponent.defaultScope();
        CoroutineDispatcher ioContext = this.parentComponent.mainDispatcher();
        base.mainDispatcher = Objects.requireNonNull(ioContext, "Cannot return null from a non-@Nullable component method");
        // The same Lifecycle the factories received through lifecycleProvider.
        base.lifecycle = lifecycleOwner;
        Session session = this.parentComponent.session();
        base.session = Objects.requireNonNull(session, "Cannot return null from a non-@Nullable component method");
        ConnectivityObserver connectivityObserver = this.parentComponent.connectivityObserver();
        base.connectivityObserver = Objects.requireNonNull(connectivityObserver, "Cannot return null from a non-@Nullable component method");
        // The adapter is attached after every other field is set, and it is the same instance that
        // getAdService returns.
        base.setAdapter(sessionManagerProvider.get());
    }

    /**
     * Each nested provider keeps only the parent component and reads one value from it on every
     * get, with no caching of its own. Most reject null with NullPointerException; this one
     * returns the parent's analytics service.
     */
    public static final class CoreAnalyticsProvider implements javax.inject.Provider<analytics2.AnalyticsService> {
        public final AppComponent2 component;

        public CoreAnalyticsProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public analytics2.AnalyticsService get() {
            return Objects.requireNonNull(this.component.analytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class NetworkingClientProvider implements javax.inject.Provider<ExternalNetworkingService> {
        public final AppComponent2 component;

        public NetworkingClientProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public ExternalNetworkingService get() {
            AppComponent appComponent = (AppComponent) this.component;
            // Builds a new NetworkingFactory on every get from three of the parent's providers and
            // returns what it produces; needs an AppComponent parent.
            return (ExternalNetworkingService) new NetworkingFactory(appComponent.getRestApiProvider(), appComponent.getCommonQueryParamsProvider(), appComponent.getIoDispatcherProvider()).get();
        }
    }

    public static final class ComplianceProvider implements javax.inject.Provider<Compliance> {
        public final AppComponent2 component;

        public ComplianceProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Compliance get() {
            // Returns the parent's Compliance, which feeds both the legislation service and the
            // app context service.
            return Objects.requireNonNull(this.component.compliance(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ContextProvider implements javax.inject.Provider<Context> {
        public final AppComponent2 component;

        public ContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Context get() {
            // Supplies the context to the plugin loader, the full-screen loaders,
            // NavidadConfigFactory and the ad service factory.
            Context context = this.component.getContext();
            return Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class AppEnvironmentProvider implements javax.inject.Provider<TimedAppEnvironment> {
        public final AppComponent2 component;

        public AppEnvironmentProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public TimedAppEnvironment get() {
            // The same TimedAppEnvironment that bindInventory reads directly; this path also needs
            // an AppComponent parent.
            return Objects.requireNonNull(((AppComponent) this.component).timedAppEnvironment(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class EnvironmentInfoProvider implements javax.inject.Provider<AppEnvironment> {
        public final AppComponent2 component;

        public EnvironmentInfoProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public AppEnvironment get() {
            // Feeds connectivityObserverProvider, which the banner factories and
            // NavidadConfigFactory use.
            return this.component.environmentInfo();
        }
    }

    public static final class DisplayObstructionsProvider implements javax.inject.Provider<DisplayObstructions> {
        public final AppComponent2 component;

        public DisplayObstructionsProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public DisplayObstructions get() {
            // Reached through the parent's legacy dependencies; only the two banner factories use
            // it.
            return ((AppComponent) this.component).getLegacyDependencies().getDisplayObstructions();
        }
    }

    public static final class InstalledAppsFactory implements javax.inject.Provider<InstalledAppsProvider> {
        public final AppComponent2 component;

        public InstalledAppsFactory(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public InstalledAppsProvider get() {
            AppComponent appComponent = (AppComponent) this.component;
            // Delegates to the parent's own provider and returns its product as an
            // InstalledAppsProvider; needs an AppComponent parent.
            return appComponent.getInstalledAppsProviderImplProvider().get();
        }
    }

    public static final class SessionProvider implements javax.inject.Provider<Session> {
        public final AppComponent2 component;

        public SessionProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Session get() {
            // The session handed to the full-screen factories and the app context service;
            // bindInventory reads it from the parent on its own.
            return Objects.requireNonNull(this.component.session(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ConfigProvider implements javax.inject.Provider<Config> {
        public final AppComponent2 component;

        public ConfigProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Config get() {
            // Config also goes to InventoryProvider and the full-screen factories, and
            // bindInventory reads it directly.
            return Objects.requireNonNull(this.component.config(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class DefaultContextProvider implements javax.inject.Provider<CoroutineScope> {
        public final AppComponent2 component;

        public DefaultContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public CoroutineScope get() {
            // Default scope, stored in sessionContextProvider.
            return this.component.defaultScope();
        }
    }

    public static final class IoContextProvider implements javax.inject.Provider<CoroutineDispatcher> {
        public final AppComponent2 component;

        public IoContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public CoroutineDispatcher get() {
            // Returns the parent's main dispatcher, which factories receive as
            // sessionConfigProvider.
            return Objects.requireNonNull(this.component.mainDispatcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ConnectivityObserverProvider implements javax.inject.Provider<ConnectivityObserver> {
        public final AppComponent2 component;

        public ConnectivityObserverProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public ConnectivityObserver get() {
            // The observer used by the full-screen factories and the app context service.
            return Objects.requireNonNull(this.component.connectivityObserver(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class UserInfoProvider implements javax.inject.Provider<MetadataStore> {
        public final AppComponent2 component;

        public UserInfoProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public MetadataStore get() {
            // Returns the parent's performanceTracker() as a MetadataStore; it reaches the ad
            // service factory and InventoryProvider through componentProvider.
            return Objects.requireNonNull(this.component.performanceTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class SharedPreferencesProvider implements javax.inject.Provider<SharedPreferences> {
        public final AppComponent2 component;

        public SharedPreferencesProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public SharedPreferences get() {
            // SharedPreferences backing the news time store; needs an AppComponent parent.
            return Objects.requireNonNull(((AppComponent) this.component).sharedPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class EnvironmentInfoInternalProvider implements javax.inject.Provider<CoroutineScope> {
        public final AppComponent2 component;

        public EnvironmentInfoInternalProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public CoroutineScope get() {
            // Returns the parent's main scope, kept in adConfigHolderProvider, while bindInventory
            // reads mainScope() directly.
            return this.component.mainScope();
        }
    }
}
