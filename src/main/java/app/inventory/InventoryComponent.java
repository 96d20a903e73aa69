package app.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.networking.NetworkingClient;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.AdInventoryBundle;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.felis.inventory.InventoryImpl;
import com.ixtenix.felis.inventory.InventoryImplFactory;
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

import app.adlisteners.AdService;
import app.banner.AdjustableBannerFactory;
import app.banner.BannerBridgeFactory;
import app.banner.BannerFactory;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.ixbevan.IxbeVanFactory;
import app.ixbevan.IxbeVanImpl;
import app.environment.DisplayObstructions;
import app.inventory2.ExtendedFullScreenInventory;
import app.inventory2.TalbeVioFactory;
import app.inventory3.NativeInventoryFactory;
import app.inventory3.NativeInventoryImpl;
import app.inventory4.InventoryNetworkingService;
import app.inventory4.InventoryNetworkingServiceFactory;
import app.inventory4.InventoryPlugin;
import app.installedapps.AppEnvironment;
import app.installedapps.EnvironmentInfo;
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
import services.AdLoadListener;
import services.AnalyticsService;
import services.AppContextService;
import services.LegislationService;
import inventory.fullscreen.EnumMappings;
import inventory.fullscreen.FullScreenInventoryListener;
import inventory.fullscreen.InventoryFactory;
import interstitial.AdUnit;
import interstitial.TtfTvInterstitialFactory;
import inventory.FullScreenAdInventory;
import splash.SplashAd;
import splash.SplashAdFactory;
import kv.c0_2;
import kv.f0_2;

/**
 * Hand-wired dependency graph for one activity's ad inventory. Each provider field is built before
 * any field that depends on it, so reordering the constructor steps can pass a null provider into
 * a factory.
 */
public final class InventoryComponent extends BaseInventoryComponent {
    public final androidx.lifecycle.j_2 lifecycleOwner;
    public final Activity activity;
    public final AppComponent2 parentComponent;
    public as.a_2<MetadataStore> componentProvider;
    public as.a_2<Context> contextProvider;
    public as.a_2<NetworkingClient> networkingProvider;
    public as.a_2<InventoryNetworkingService> networkingServiceProvider;
    public as.a_2<NetworkingService> networkingServiceRef;
    public as.a_2<Compliance> complianceProvider;
    public as.a_2<EnumMappings> complianceHolderProvider;
    public as.a_2<LegislationService> inventoryProvider;
    public as.a_2<Analytics> analyticsFactory;
    public as.a_2<AnalyticsService> analyticsRef;
    public as.a_2<ConnectivityObserver> connectivityProvider;
    public as.a_2<EnvironmentInfo> connectivityObserverProvider;
    public as.a_2<InstalledAppsProvider> installedAppsProvider;
    public as.a_2<Config> configProvider;
    public as.a_2<Session> sessionProvider;
    public as.a_2<AppContextService> sessionStateProvider;
    public as.a_2<List<InventoryPlugin>> pluginsProvider;
    public as.a_2<AdLoadListener> trackerProvider;
    public as.a_2<AdService> sessionManagerProvider;
    public as.a_2<f0_2> sessionContextProvider;
    public as.a_2<c0_2> sessionConfigProvider;
    public as.a_2<Activity> activityProvider;
    public as.a_2<DisplayObstructions> loggerProvider;
    public as.a_2<androidx.lifecycle.j_2> lifecycleProvider;
    public as.a_2<BannerImpl> bannerImplProvider;
    public as.a_2<Banner> bannerProvider;
    public as.a_2<AdjustableBannerImpl> adjustableBannerImplProvider;
    public as.a_2<AdjustableBanner> adjustableBannerProvider;
    public as.a_2<AdUnit> interstitialProvider;
    public as.a_2<FullScreenAdInventory> rewardedProvider;
    public as.a_2<SharedPreferences> preferencesProvider;
    public as.a_2<SharedPrefsNewsTimeStore> sharedPrefsFactory;
    public as.a_2<NewsTimeStore> sharedPrefsRef;
    public as.a_2<AppEnvironment> adConfigProvider;
    public as.a_2<f0_2> adConfigHolderProvider;
    public as.a_2<ZenmeViaImpl> zenmeViaProvider;
    public as.a_2<NewsInventory> zenmeViaRef;
    public as.a_2<TalbeVioImpl> talbeVioProvider;
    public as.a_2<ExtendedFullScreenInventory> talbeVioRef;
    public as.a_2<IxbeVanImpl> newsAdProvider;
    public as.a_2<IxbeVan> ixbeVanProvider;
    public as.a_2<SplashAdImpl> splashAdProvider;
    public as.a_2<SplashAd> splashRef;
    public as.a_2<NativeInventoryImpl> nativeAdProvider;
    public as.a_2<NativeInventory> nativeInventoryRef;
    public as.a_2<TtftvBanner> inventoryBuilderProvider;
    public as.a_2<Banner> bannerRef;
    public as.a_2<TtfTvInterstitial> ttfTvProvider;
    public as.a_2<AdUnit> mrecProvider;
    public as.a_2<MediumRectangleImpl> mrecProviderRef;
    public as.a_2<MediumRectangle> mediumRectangleRef;
    public as.a_2<AdInventoryBundle> inventoryFactoryRef;
    public as.a_2<Inventory.TalkingTomAndFriendsTv> inventoryHolderRef;
    public as.a_2<InventoryImpl> inventoryImplRef;
    public as.a_2<Inventory> inventoryProviderRef;
    public as.a_2<Set<FullScreenInventoryListener>> hookSetProvider;

    /**
     * The activity and lifecycle are held by this component and exposed through fixed-value
     * providers, so every inventory built here is tied to that one activity and must not outlive
     * it.
     */
    public InventoryComponent(
            AppComponent2 componentArg,
            Activity activityArg,
            androidx.lifecycle.j_2 lifecycleArg,
            InventoryModule inventoryModule) {
        this.activity = activityArg;
        this.parentComponent = componentArg;
        this.lifecycleOwner = lifecycleArg;
        this.componentProvider = new UserInfoProvider(componentArg);

        this.contextProvider = new ContextProvider(componentArg);

        this.networkingProvider = new NetworkingClientProvider(componentArg);
        as.a_2 networkingServiceFactory = new InventoryNetworkingServiceFactory(networkingProvider);
        this.networkingServiceProvider = networkingServiceFactory;
        // The value read here is not used by the rest of the constructor.
        Object working = or.b_2.c;
        // Wrapping in or.b_2 is skipped when the factory already is one, so a provider is never
        // wrapped twice. The wrapped field is the one downstream factories receive, so they share
        // the wrapper's instance.
        this.networkingServiceRef = !(networkingServiceFactory instanceof or.b_2)
                ? new or.b_2<>(networkingServiceFactory) : networkingServiceFactory;

        this.complianceProvider = new ComplianceProvider(componentArg);
        // The compliance mapping factory is a process-wide singleton, but each component wraps it
        // in its own or.b_2. Sharing across components would need that wrapper to move to a wider
        // scope.
        as.a_2 complianceEnumMappingsFactory = ComplianceFactory.ComplianceHolder.INSTANCE;
        if (!(complianceEnumMappingsFactory instanceof or.b_2)) {
            complianceEnumMappingsFactory = new or.b_2(complianceEnumMappingsFactory);
        }
        this.complianceHolderProvider = complianceEnumMappingsFactory;
        as.a_2 legislationServiceFactory = new LegislationServiceFactory(
                this.complianceProvider,
                complianceEnumMappingsFactory);
        // The legislation service reads the wrapped mapping provider, so it gets the same
        // EnumMappings instance this component stores in complianceHolderProvider.
        this.inventoryProvider = !(legislationServiceFactory instanceof or.b_2)
                ? new or.b_2(legislationServiceFactory) : legislationServiceFactory;

        this.analyticsFactory = new CoreAnalyticsProvider(componentArg);
        as.a_2 analyticsServiceFactory = new AnalyticsProvider(
                this.analyticsFactory);
        this.analyticsRef = !(analyticsServiceFactory instanceof or.b_2)
                ? new or.b_2<>(analyticsServiceFactory) : analyticsServiceFactory;

        this.connectivityProvider = new ConnectivityObserverProvider(componentArg);
        this.connectivityObserverProvider = new EnvironmentInfoProvider(componentArg);
        this.installedAppsProvider = new InstalledAppsFactory(componentArg);
        this.configProvider = new ConfigProvider(componentArg);
        this.sessionProvider = new SessionProvider(componentArg);

        // Passed unwrapped, unlike most factories here, so NavidadConfigFactory calls
        // BillingFactory.get() directly each time it needs the billing proxy.
        BillingFactory billingProxy = BillingFactory.BillingHolder.INSTANCE;
        as.a_2 appContextServiceFactory = new NavidadConfigFactory(
                this.connectivityProvider,
                this.connectivityObserverProvider,
                this.complianceProvider,
                this.installedAppsProvider,
                this.contextProvider,
                this.configProvider,
                billingProxy,
                this.sessionProvider);
        this.sessionStateProvider = !(appContextServiceFactory instanceof or.b_2)
                ? new or.b_2<>(appContextServiceFactory) : appContextServiceFactory;

        as.a_2 pluginLoader = new AdapterPluginLoader(
                this.contextProvider);
        this.pluginsProvider = !(pluginLoader instanceof or.b_2)
                ? new or.b_2(pluginLoader) : pluginLoader;
        // Ad load listeners are built from the wrapped plugin list, so the plugin loading in
        // AdapterPluginLoader, including each plugin's load(context) call, goes through that
        // wrapper instead of running for every listener request.
        as.a_2 adLoadListenerFactory = new ExternalSdkFactoryListProvider(this.pluginsProvider);
        this.trackerProvider = !(adLoadListenerFactory instanceof or.b_2)
                ? new or.b_2<>(adLoadListenerFactory) : adLoadListenerFactory;

        // The ad service sits at the centre of the graph. Banners, news, splash, native and the
        // final Inventory all take sessionManagerProvider, so they share whatever instance its
        // wrapper hands out.
        as.a_2 adServiceFactory = new NavidadAdsProviderFactory(
                this.componentProvider,
                this.contextProvider,
                this.networkingServiceRef,
                this.inventoryProvider,
                this.analyticsRef,
                this.sessionStateProvider,
                this.trackerProvider);
        this.sessionManagerProvider = !(adServiceFactory instanceof or.b_2)
                ? new or.b_2<>(adServiceFactory) : adServiceFactory;

        this.sessionContextProvider = new DefaultContextProvider(componentArg);
        this.sessionConfigProvider = new IoContextProvider(componentArg);
        Activity localActivity = this.activity;

        // or.d_2 wraps an existing object, so this provider returns the activity given to the
        // constructor instead of building anything.
        this.activityProvider = new or.d_2<>(localActivity);

        this.loggerProvider = new DisplayObstructionsProvider(componentArg);

        this.lifecycleProvider = new or.d_2<>(lifecycleArg);
        as.a_2 bannerFactory = new BannerFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.loggerProvider,
                this.connectivityObserverProvider,
                this.lifecycleProvider);
        // The Impl field keeps the raw factory and bannerProvider keeps the wrapped one. Use
        // bannerProvider wherever a shared instance matters.
        this.bannerImplProvider = bannerFactory;
        this.bannerProvider =
                !(bannerFactory instanceof or.b_2)
                        ? new or.b_2<>(bannerFactory) : bannerFactory;
        as.a_2 adjustableBannerFactory = new AdjustableBannerFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.loggerProvider,
                this.connectivityObserverProvider,
                this.lifecycleProvider);
        this.adjustableBannerImplProvider = adjustableBannerFactory;
        this.adjustableBannerProvider =
                !(adjustableBannerFactory instanceof or.b_2)
                        ? new or.b_2<>(adjustableBannerFactory) : adjustableBannerFactory;
        as.a_2 interstitialLoader = new FullScreenInventoryLoader(
                this.contextProvider);
        this.interstitialProvider =
                !(interstitialLoader instanceof or.b_2)
                        ? new or.b_2<>(interstitialLoader) : interstitialLoader;
        as.a_2 rewardedLoader = new RewardedInventoryLoader(
                this.contextProvider);
        this.rewardedProvider = !(rewardedLoader instanceof or.b_2)
                ? new or.b_2<>(rewardedLoader) : rewardedLoader;

        this.preferencesProvider = new SharedPreferencesProvider(componentArg);
        // The news time store reads SharedPreferences from the parent component, so stored news
        // timestamps persist beyond this component.
        as.a_2 newsTimeStoreFactory = new PreferencesFactory(
                this.preferencesProvider);
        this.sharedPrefsFactory = newsTimeStoreFactory;
        as.a_2 newsTimeStore = !(newsTimeStoreFactory instanceof or.b_2)
                ? new or.b_2<>(newsTimeStoreFactory) : newsTimeStoreFactory;
        this.sharedPrefsRef = newsTimeStore;

        this.adConfigProvider = new AppEnvironmentProvider(componentArg);
        this.adConfigHolderProvider = new EnvironmentInfoInternalProvider(componentArg);
        // Auto news gets the wrapped time store (newsTimeStore), not the raw factory, so it shares
        // one store instance through that wrapper.
        as.a_2 zenmeViaFactory = new ZenmeViaFactory(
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
        this.zenmeViaRef = !(zenmeViaFactory instanceof or.b_2)
                ? new or.b_2<>(zenmeViaFactory)
                : zenmeViaFactory;

        // Manual news, splash and the TtfTv interstitial take the same ten dependencies in the
        // same order as auto news, minus the time store. Keep the argument order aligned with each
        // factory's constructor.
        as.a_2 talbeVioFactory = new TalbeVioFactory(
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
        this.talbeVioRef = !(talbeVioFactory instanceof or.b_2)
                ? new or.b_2<>(talbeVioFactory)
                : talbeVioFactory;

        as.a_2 newsAdFactory = new IxbeVanFactory(
                this.sessionContextProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.newsAdProvider = newsAdFactory;
        this.ixbeVanProvider =
                !(newsAdFactory instanceof or.b_2)
                        ? new or.b_2<>(newsAdFactory)
                        : newsAdFactory;

        as.a_2 splashAdFactory = new SplashAdFactory(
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
        this.splashRef = !(splashAdFactory instanceof or.b_2)
                ? new or.b_2<>(splashAdFactory)
                : splashAdFactory;
        as.a_2 nativeFactory = new NativeInventoryFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.nativeAdProvider = nativeFactory;
        this.nativeInventoryRef =
                !(nativeFactory instanceof or.b_2)
                        ? new or.b_2<>(nativeFactory)
                        : nativeFactory;

        as.a_2 ttftvBannerFactory = new BannerBridgeFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider,
                this.connectivityObserverProvider);
        this.inventoryBuilderProvider = ttftvBannerFactory;
        this.bannerRef = !(ttftvBannerFactory instanceof or.b_2)
                ? new or.b_2<>(ttftvBannerFactory)
                : ttftvBannerFactory;
        as.a_2 ttfTvInterstitialFactory = new TtfTvInterstitialFactory(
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
        // Despite its name, mrecProvider holds the wrapped TtfTv interstitial factory. It feeds
        // both the inventory bundle and the full-screen listener set.
        this.mrecProvider = !(ttfTvInterstitialFactory instanceof or.b_2)
                ? new or.b_2<>(ttfTvInterstitialFactory)
                : ttfTvInterstitialFactory;
        as.a_2 activityPresenterFactory = new ActivityPresenterFactory(
                this.sessionContextProvider,
                this.sessionConfigProvider,
                this.sessionManagerProvider,
                this.activityProvider);
        this.mrecProviderRef = activityPresenterFactory;
        // This ternary is the inverse of the others but means the same thing: wrap only when not
        // already an or.b_2.
        this.mediumRectangleRef =
                (activityPresenterFactory instanceof or.b_2)
                        ? activityPresenterFactory
                        : new or.b_2<>(activityPresenterFactory);

        // The TtfTv bundle is built from the TtfTv banner, the TtfTv interstitial and the medium
        // rectangle. It is then handed to InventoryImplFactory through inventoryHolderRef.
        as.a_2 bundleFactory = new InventoryFactory(
                this.bannerRef,
                this.mrecProvider,
                this.mediumRectangleRef);
        this.inventoryFactoryRef = bundleFactory;
        this.inventoryHolderRef = bundleFactory instanceof or.b_2 ? bundleFactory : new or.b_2(bundleFactory);

        // The top-level Inventory depends on almost every wrapped provider above, so it must be
        // constructed last among the inventory factories.
        as.a_2 inventoryFactory = new InventoryImplFactory(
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
        this.inventoryProviderRef = !(inventoryFactory instanceof or.b_2)
                ? new or.b_2<>(inventoryFactory) : inventoryFactory;

        // The full-screen listener set covers interstitial, TtfTv interstitial, rewarded, auto
        // news, manual news and splash. It passes the same wrapped providers as the Inventory, so
        // both share the providers' instances.
        as.a_2 listenerSetFactory = new FullScreenInventorySetProvider(
                this.interstitialProvider,
                this.mrecProvider,
                this.rewardedProvider,
                this.sessionManagerProvider,
                this.zenmeViaRef,
                this.talbeVioRef,
                this.splashRef);
        this.hookSetProvider = !(listenerSetFactory instanceof or.b_2)
                ? new or.b_2<>(listenerSetFactory) : listenerSetFactory;
    }

    @Override
    public Inventory getInventory() {
        // Each call goes through the wrapper, so callers get whatever instance or.b_2 returns for
        // this component.
        return inventoryProviderRef.get();
    }

    @Override
    public AdService getAdService() {
        return sessionManagerProvider.get();
    }

    @Override
    public void bindInventory(FullScreenInventoryBase base) {
        // Field injection for a full-screen inventory. Non-nullable parent values fail fast with
        // NullPointerException. Environment info internal and default context are copied as-is and
        // may be null.
        base.activity = activity;
        Config config = this.parentComponent.getConfig();
        base.config = Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        AppEnvironment appEnvironmentInfoImpl = this.parentComponent.getEnvironmentInfoImpl();
        base.appEnvironment = Objects.requireNonNull(appEnvironmentInfoImpl, "Cannot return null from a non-@Nullable component method");
        base.environmentInfoInternal = this.parentComponent.getEnvironmentInfoInternal();
        base.defaultContext = this.parentComponent.getDefaultContext();
        c0_2 ioContext = this.parentComponent.getIoContext();
        base.ioContext = Objects.requireNonNull(ioContext, "Cannot return null from a non-@Nullable component method");
        base.lifecycle = lifecycleOwner;
        Session session = this.parentComponent.getSession();
        base.session = Objects.requireNonNull(session, "Cannot return null from a non-@Nullable component method");
        ConnectivityObserver connectivityObserver = this.parentComponent.getConnectivityObserver();
        base.connectivityObserver = Objects.requireNonNull(connectivityObserver, "Cannot return null from a non-@Nullable component method");
        // The ad service comes from this component's wrapper, not the parent, so it matches the
        // one the other inventories here received.
        base.adService = sessionManagerProvider.get();
    }

    public static final class CoreAnalyticsProvider implements as.a_2<Analytics> {
        public final AppComponent2 component;

        public CoreAnalyticsProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Analytics get() {
            // Every provider below reads the parent on each get(), so nothing is cached at this
            // level.
            return Objects.requireNonNull(this.component.getAnalyticsService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class NetworkingClientProvider implements as.a_2<NetworkingClient> {
        public final AppComponent2 component;

        public NetworkingClientProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public NetworkingClient get() {
            // The cast assumes the parent is the concrete AppComponent. Any other AppComponent2
            // implementation fails here with ClassCastException.
            return Objects.requireNonNull(((AppComponent) this.component).networkingClientProvider.get(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ComplianceProvider implements as.a_2<Compliance> {
        public final AppComponent2 component;

        public ComplianceProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Compliance get() {
            return Objects.requireNonNull(this.component.getCompliance(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ContextProvider implements as.a_2<Context> {
        public final AppComponent2 component;

        public ContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Context get() {
            Context context = ((AppComponent) this.component).context;
            return Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class AppEnvironmentProvider implements as.a_2<AppEnvironment> {
        public final AppComponent2 component;

        public AppEnvironmentProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public AppEnvironment get() {
            return Objects.requireNonNull(this.component.getEnvironmentInfoImpl(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class EnvironmentInfoProvider implements as.a_2<EnvironmentInfo> {
        public final AppComponent2 component;

        public EnvironmentInfoProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public EnvironmentInfo get() {
            // No null check here, unlike most providers, so a null from the parent reaches the
            // dependents.
            return this.component.getEnvironmentInfo();
        }
    }

    public static final class DisplayObstructionsProvider implements as.a_2<DisplayObstructions> {
        public final AppComponent2 component;

        public DisplayObstructionsProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public DisplayObstructions get() {
            return this.component.getInventoryConfig();
        }
    }

    public static final class InstalledAppsFactory implements as.a_2<InstalledAppsProvider> {
        public final AppComponent2 component;

        public InstalledAppsFactory(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public InstalledAppsProvider get() {
            AppComponent appComponent = (AppComponent) this.component;
            // A new InstalledAppsProviderImpl is built on every get(). The provider is passed to
            // NavidadConfigFactory unwrapped, so repeated requests create separate instances.
            return new InstalledAppsProviderImpl(
                    appComponent.context,
                    appComponent.installedAppsStoreProvider.get(),
                    appComponent.installedAppsApiProvider.get(),
                    appComponent.applicationScopeProvider.get(),
                    appComponent.ioDispatcherProvider.get());
        }
    }

    public static final class SessionProvider implements as.a_2<Session> {
        public final AppComponent2 component;

        public SessionProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Session get() {
            return Objects.requireNonNull(this.component.getSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ConfigProvider implements as.a_2<Config> {
        public final AppComponent2 component;

        public ConfigProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public Config get() {
            return Objects.requireNonNull(this.component.getConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class DefaultContextProvider implements as.a_2<f0_2> {
        public final AppComponent2 component;

        public DefaultContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public f0_2 get() {
            return this.component.getDefaultContext();
        }
    }

    public static final class IoContextProvider implements as.a_2<c0_2> {
        public final AppComponent2 component;

        public IoContextProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public c0_2 get() {
            return Objects.requireNonNull(this.component.getIoContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class ConnectivityObserverProvider implements as.a_2<ConnectivityObserver> {
        public final AppComponent2 component;

        public ConnectivityObserverProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public ConnectivityObserver get() {
            return Objects.requireNonNull(this.component.getConnectivityObserver(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class UserInfoProvider implements as.a_2<MetadataStore> {
        public final AppComponent2 component;

        public UserInfoProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public MetadataStore get() {
            return Objects.requireNonNull(this.component.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class SharedPreferencesProvider implements as.a_2<SharedPreferences> {
        public final AppComponent2 component;

        public SharedPreferencesProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public SharedPreferences get() {
            return Objects.requireNonNull(this.component.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class EnvironmentInfoInternalProvider implements as.a_2<f0_2> {
        public final AppComponent2 component;

        public EnvironmentInfoInternalProvider(AppComponent2 componentArg) {
            this.component = componentArg;
        }

        @Override
        public f0_2 get() {
            return this.component.getEnvironmentInfoInternal();
        }
    }
}
