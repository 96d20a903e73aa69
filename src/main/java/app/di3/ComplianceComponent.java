/*
 * Wires the compliance module's object graph by hand. The constructor builds a chain of providers
 * in dependency order; each one calls into AppComponent2, wraps an instance passed in, or
 * constructs an object from earlier providers' get() results. A provider wrapped by
 * DoubleCheck.provider keeps its first instance for this component's lifetime, while plain lambdas
 * and factories build a new object on every get(). createConsentSession and createSettings draw on
 * these providers to build the objects the component hands out, and the nested classes turn
 * AppComponent2 accessors into providers.
 */
package app.di3;

import android.content.Context;

import app.compliance.ComplianceManagerFactory;
import app.compliance.ConsentChangeCallback;
import app.compliance.PreferenceCollectionController;
import app.compliance.PreferenceCollectionListener;
import app.compliance.PreferenceCollectorListener;
import app.compliance3.ComplianceCheckerProvider;
import app.compliance3.DefaultComplianceCheckerProvider;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.installedapps.AppEnvironment;
import app.preferences.ItemFactory;
import app.providers.ConsentRequestRepository;
import app.storage.ComplianceModuleRepository;
import app.storage.LocalFileContentProvider;
import analytics2.AnalyticsService;
import javax.inject.Provider;
import compliance.SystemDataControllerFactory;
import compliance.SystemDataProvider;
import compliance.evaluator.EvaluatorProvider;
import compliance.state.StateListener;
import compliance.updater.ComplianceStateUpdater;
import compliance.updater.ComplianceWebAppUpdater;
import compliance.updater.GlobalVendorListUpdater;
import compliance.updater.StateUpdater;
import compliance.webview.ComplianceHost;
import compliance.webview.ComplianceWebViewManager;
import compliance.webview.ConsentSession;
import compliance.webview.ConsentSessionImpl;
import compliance2.ComplianceFactory;
import compliance2.ConsentStore;
import app.json.JsonSerializer;
import compliance2.PersistenceDataController;
import com.ixtenix.compliance.api.data.SubjectDataRepository;
import com.ixtenix.compliance.api.service.networking.NetworkingService;
import com.ixtenix.compliance.core.data.internal.SystemDataController;
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;
import com.squareup.moshi.Moshi;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import networkingservice.ReportPayload;
import okhttp3.OkHttpClient;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Objects;

public final class ComplianceComponent implements ServiceLocator {

    public final AppComponent2 component;
    /**
     * deviceInfo holds the PreferenceCollectionListener and appInfo the
     * PreferenceCollectorListener; createSettings passes both on unchanged.
     */
    public final PreferenceCollectionListener deviceInfo;
    public final PreferenceCollectorListener appInfo;
    public final StateListener moduleConfig;
    /**
     * Most providers come in pairs: an unscoped one that builds, and a DoubleCheck one that caches
     * it. For example, sessionProvider makes a new ComplianceWebViewManager per call, while
     * sessionStateProvider returns the first one made.
     */
    public Provider<Moshi> complianceClientProvider;
    public Provider<JsonSerializer> storageProvider;
    public Provider<Context> contextProvider;
    public Provider<SpecificSharedPreferenceStore> sharedPreferencesProvider;
    public Provider<AppEnvironment> clockProvider;
    public Provider<CoroutineDispatcher> scopeProvider;
    public Provider<ComplianceHost> sessionProvider;
    public Provider<ComplianceWebViewManager> sessionStateProvider;
    public Provider<ConsentChangeCallback> dispatcherProvider;
    public Provider<SystemDataController> systemDataProvider;
    public Provider<SystemDataProvider> settingsProvider;
    public Provider<LocalFileContentProvider> cryptoProvider;
    public Provider<AnalyticsService> settingsCacheProvider;
    public Provider<ComplianceModuleRepository> consentProvider;
    public Provider<ConsentStore> consentStoreProvider;
    public Provider<PersistenceDataController> consentUpdaterProvider;
    public Provider<PersistenceDataController> consentStateProvider;
    public Provider<DefaultComplianceCheckerProvider> policyProvider;
    public Provider<ComplianceCheckerProvider> policyStateProvider;
    public Provider<SubjectDataRepository> consentRequestProvider;
    public Provider<SubjectDataRepository> networkingClientProvider;
    public Provider<OkHttpClient> networkingProvider;
    public Provider<ReportPayload> sharedStateProvider;
    public Provider<NetworkingService> networkingServiceProvider;
    public Provider<PreferenceCollectionListener> appInfoProvider;
    public Provider<PreferenceCollectorListener> deviceInfoProvider;
    public Provider<PreferenceCollectionController> dataBundleProvider;
    public Provider<ComplianceStateUpdater> eventProvider;
    public Provider<StateUpdater> eventSenderProvider;
    public Provider<GlobalVendorListUpdater> reportProvider;
    public Provider<StateUpdater> reportSenderProvider;
    public Provider<ComplianceWebAppUpdater> uploadProvider;
    public Provider<StateUpdater> uploadSenderProvider;

    /**
     * Order matters here. Factory objects such as JsonParserProvider or ConsentRequestRepository
     * take the field values at the moment they are constructed, so moving one above the assignment
     * it uses would hand it null. Lambdas read the fields only when get() runs.
     */
    public ComplianceComponent(final AppComponent2 component, final StateListener moduleConfig,
                               final PreferenceCollectionListener dataCollectionListener, final PreferenceCollectorListener deviceListener,
                               final ConsentChangeCallback callback) {
        this.component = component;
        this.deviceInfo = dataCollectionListener;
        this.appInfo = deviceListener;
        this.moduleConfig = moduleConfig;
        // One Moshi is shared: the cached JsonSerializer below is built from it once, and every
        // consumer gets that serializer.
        complianceClientProvider = DoubleCheck.provider(ComplianceClientFactory.InstanceHolder.INSTANCE);
        storageProvider = DoubleCheck.provider((Provider) new JsonParserProvider(complianceClientProvider));
        contextProvider = new ContextProvider(component);
        sharedPreferencesProvider = DoubleCheck.provider((Provider) new ComplianceStorageProvider(contextProvider, (Provider) ItemFactory.Holder.INSTANCE, storageProvider));
        clockProvider = new FeatureProvider(component);
        scopeProvider = new ScopeProvider(component);
        // Because FeatureProvider and ScopeProvider are unscoped, each new manager asks
        // AppComponent2 and Dispatchers again; caching comes only from the DoubleCheck on the next
        // line.
        sessionProvider = () -> new ComplianceWebViewManager(clockProvider.get(), scopeProvider.get());
        sessionStateProvider = DoubleCheck.provider((Provider) sessionProvider);
        // InstanceFactory returns the callback given to the constructor on every get().
        dispatcherProvider = InstanceFactory.create(callback);
        systemDataProvider = new SystemDataControllerFactory(dispatcherProvider, contextProvider);
        settingsProvider = DoubleCheck.provider((Provider) systemDataProvider);
        cryptoProvider = () -> new LocalFileContentProvider(contextProvider.get());
        settingsCacheProvider = new ConfigProvider(component);
        consentProvider = () -> new ComplianceModuleRepository(cryptoProvider.get(), storageProvider.get(), settingsCacheProvider.get(), contextProvider.get());
        consentStoreProvider = DoubleCheck.provider((Provider) consentProvider);
        // Unlike the lambdas, ComplianceFactory receives the provider objects themselves, so
        // consentStoreProvider, sharedPreferencesProvider and storageProvider must already be
        // assigned above.
        consentUpdaterProvider = (Provider) new ComplianceFactory(consentStoreProvider, sharedPreferencesProvider, storageProvider);
        consentStateProvider = DoubleCheck.provider((Provider) consentUpdaterProvider);
        // A new EvaluatorProvider is built for each policy object. The other arguments come from
        // cached providers, so the policy object cached on the next line shares them with the rest
        // of the graph.
        policyProvider = () -> new DefaultComplianceCheckerProvider(settingsProvider.get(), consentStateProvider.get(), sharedPreferencesProvider.get(),
                new EvaluatorProvider(), contextProvider.get());
        policyStateProvider = DoubleCheck.provider((Provider) policyProvider);
        // Depends on four cached providers. Their single instances must exist before this source
        // is first requested, which DoubleCheck ensures lazily on first get().
        consentRequestProvider = (Provider) new ConsentRequestRepository(settingsProvider, sharedPreferencesProvider, consentStateProvider, policyStateProvider);
        networkingClientProvider = DoubleCheck.provider((Provider) consentRequestProvider);
        // NetworkingClientProvider asks AppComponent for its HTTP client on every call. Only the
        // DoubleCheck around ReportPayload makes one client fetch serve the whole component.
        networkingProvider = new NetworkingClientProvider(component);
        sharedStateProvider = () -> new ReportPayload(networkingProvider.get());
        networkingServiceProvider = DoubleCheck.provider((Provider) sharedStateProvider);
        // appInfoProvider returns the same object as the deviceInfo field, and deviceInfoProvider
        // the same object as appInfo.
        appInfoProvider = InstanceFactory.create(dataCollectionListener);
        deviceInfoProvider = InstanceFactory.create(deviceListener);
        // dataBundleProvider is not cached, and EvaluatorProvider::new gives
        // ComplianceManagerFactory a provider that creates a new evaluator on each get().
        dataBundleProvider = (Provider) new ComplianceManagerFactory(sharedPreferencesProvider, settingsCacheProvider, consentStateProvider,
                appInfoProvider, deviceInfoProvider, EvaluatorProvider::new, storageProvider, clockProvider);
        // The three updaters share the cached serializer, ReportPayload, preference store and
        // consent controller. Dispatchers.getIO() and dataBundleProvider.get() are resolved once,
        // when the DoubleCheck below first creates the updater.
        eventProvider = () -> new ComplianceStateUpdater(settingsCacheProvider.get(), storageProvider.get(), networkingServiceProvider.get(),
                sharedPreferencesProvider.get(), consentStateProvider.get(), Dispatchers.getIO(), dataBundleProvider.get());
        eventSenderProvider = DoubleCheck.provider((Provider) eventProvider);
        reportProvider = () -> new GlobalVendorListUpdater(settingsCacheProvider.get(), contextProvider.get(), networkingServiceProvider.get(),
                sharedPreferencesProvider.get(), consentStateProvider.get(), storageProvider.get());
        reportSenderProvider = DoubleCheck.provider((Provider) reportProvider);
        uploadProvider = () -> new ComplianceWebAppUpdater(settingsCacheProvider.get(), storageProvider.get(), networkingServiceProvider.get(),
                sharedPreferencesProvider.get(), consentStateProvider.get(), clockProvider.get());
        uploadSenderProvider = DoubleCheck.provider((Provider) uploadProvider);
    }

    /**
     * Builds a new session on each call, but its serializer, preference store and web view manager
     * come from cached providers, so all sessions share them.
     */
    public ConsentSession createConsentSession() {
        JsonSerializer storageProvider2 = storageProvider.get();
        SpecificSharedPreferenceStore prefs = sharedPreferencesProvider.get();
        ComplianceWebViewManager sessionState = sessionStateProvider.get();
        return new ConsentSessionImpl(storageProvider2, prefs, sessionState);
    }

    /**
     * Builds a new controller on each call instead of using dataBundleProvider. analytics() is
     * checked and throws NullPointerException with the message if null; environmentInfo() is
     * passed as returned.
     */
    public final PreferenceCollectionController createSettings() {
        PreferenceCollectionController settings = new PreferenceCollectionController(
                sharedPreferencesProvider.get(),
                Objects.requireNonNull(component.analytics(), "Cannot return null from a non-@Nullable component method"),
                consentStateProvider.get(),
                deviceInfo,
                appInfo,
                new EvaluatorProvider(),
                storageProvider.get(),
                component.environmentInfo()
        );
        return settings;
    }

    /**
     * get() casts the AppComponent2 to AppComponent, so a component that is not an AppComponent
     * fails with ClassCastException at first use, not at construction.
     */
    public static final class ContextProvider implements Provider {
        public final AppComponent2 component;

        public ContextProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Context component;
            component = ((AppComponent) this.component).getContext();
            // A null context throws NullPointerException here rather than reaching the objects
            // that need a Context.
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    /**
     * Ignores the stored component. Each get() returns Dispatchers.getMain(), the dispatcher given
     * to every ComplianceWebViewManager.
     */
    public static final class ScopeProvider implements Provider {
        public final AppComponent2 component;

        public ScopeProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            CoroutineDispatcher component;
            component = Dispatchers.getMain();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    /**
     * Feeds settingsCacheProvider, so analytics() is called again each time an unscoped consumer
     * is built. A null result throws instead of being returned.
     */
    public static final class ConfigProvider implements Provider {
        public final AppComponent2 component;

        public ConfigProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            AnalyticsService component;
            component = this.component.analytics();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    /**
     * Returns environmentInfo() with no null check, unlike the other adapters, so whatever it
     * returns reaches clockProvider's users directly.
     */
    public static final class FeatureProvider implements Provider {
        public final AppComponent2 component;

        public FeatureProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            return this.component.environmentInfo();
        }
    }

    /**
     * Casts to AppComponent like ContextProvider, then calls get() on its HTTP client provider on
     * every request. Whether that yields a shared client depends on that provider.
     */
    public static final class NetworkingClientProvider implements Provider {
        public final AppComponent2 component;

        public NetworkingClientProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            OkHttpClient component;
            component = ((AppComponent) this.component).getHttpClientProvider().get();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

}
