package app.di3;

import android.content.Context;

import app.compliance.ConsentChangeCallback;
import app.compliance.PreferenceCollectionController;
import app.compliance.PreferenceCollectionControllerFactory;
import app.compliance.PreferenceCollectionListener;
import app.compliance.PreferenceCollectorListener;
import app.compliance3.ComplianceCheckerProvider;
import app.compliance3.DefaultComplianceCheckerProvider;
import app.compliance3.DefaultComplianceCheckerProviderFactory;
import app.compliance.wiring.PolicySource;
import app.compliance.wiring.PolicySourceFactory;
import app.compliance.wiring.PolicyState;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.installedapps.AppEnvironment;
import app.preferences.ItemFactory;
import app.storage.ComplianceModuleRepository;
import app.storage.ComplianceModuleRepositoryFactory;
import app.storage.LocalFileContentProvider;
import app.storage.LocalFileContentProviderFactory;
import analytics2.AnalyticsService;
import javax.inject.Provider;
import consentrequest.ConsentRequestSource;
import consentrequest.ConsentRequestSourceFactory;
import compliance.SystemDataControllerFactory;
import compliance.SystemDataProvider;
import compliance.evaluator.EvaluatorProvider;
import compliance.evaluator.EvaluatorProviderFactory;
import compliance.state.StateListener;
import compliance.updater.ComplianceStateUpdater;
import compliance.updater.ComplianceStateUpdaterFactory;
import compliance.updater.ComplianceWebAppUpdater;
import compliance.updater.ComplianceWebAppUpdaterFactory;
import compliance.updater.DispatcherProvider;
import compliance.updater.GlobalVendorListUpdater;
import compliance.updater.GlobalVendorListUpdaterFactory;
import compliance.updater.StateUpdater;
import compliance.webview.ComplianceHost;
import compliance.webview.ComplianceHostFactory;
import compliance.webview.ComplianceWebViewManager;
import compliance.webview.ConsentSession;
import compliance.webview.ConsentSessionImpl;
import compliance2.ComplianceFactory;
import compliance2.ConsentStore;
import compliance2.ConsentUpdater;
import compliance2.JsonParser;
import compliance2.PersistenceDataController;
import com.ixtenix.compliance.api.data.ConsentRequestApi;
import com.ixtenix.compliance.api.service.networking.NetworkingService;
import com.ixtenix.compliance.core.data.internal.SystemDataController;
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;
import com.ixtenix.felis.core.networking.FelisHttpClient;
import com.squareup.moshi.Moshi;
import kotlinx.coroutines.MainCoroutineDispatcher;
import networkingservice.ReportPayload;
import networkingservice.ReportPayloadFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Objects;

/**
 * Hand-wired dependency graph for compliance. Each DoubleCheck.provider wrapper caches the first
 * value it makes, so everything reached through one shares a single instance for this component's
 * lifetime; unwrapped factories build a new object on each get().
 */
public final class ComplianceComponent implements ServiceLocator {

    public final AppComponent2 component;
    public final PreferenceCollectionListener deviceInfo;
    public final PreferenceCollectorListener appInfo;
    public final StateListener moduleConfig;
    public Provider<Moshi> complianceClientProvider;
    public Provider<JsonParser> storageProvider;
    public Provider<Context> contextProvider;
    public Provider<SpecificSharedPreferenceStore> sharedPreferencesProvider;
    public Provider<AppEnvironment> clockProvider;
    public Provider<MainCoroutineDispatcher> scopeProvider;
    public Provider<ComplianceHost> sessionProvider;
    public Provider<ComplianceWebViewManager> sessionStateProvider;
    public Provider<ConsentChangeCallback> dispatcherProvider;
    public Provider<SystemDataController> systemDataProvider;
    public Provider<SystemDataProvider> settingsProvider;
    public Provider<LocalFileContentProvider> cryptoProvider;
    public Provider<AnalyticsService> settingsCacheProvider;
    public Provider<ComplianceModuleRepository> consentProvider;
    public Provider<ConsentStore> consentStoreProvider;
    public Provider<ConsentUpdater> consentUpdaterProvider;
    public Provider<PersistenceDataController> consentStateProvider;
    public Provider<DefaultComplianceCheckerProvider> policyProvider;
    public Provider<ComplianceCheckerProvider> policyStateProvider;
    public Provider<PolicySource> regionProvider;
    public Provider<PolicyState> regionStateProvider;
    public Provider<ConsentRequestSource> consentRequestProvider;
    public Provider<ConsentRequestApi> networkingClientProvider;
    public Provider<FelisHttpClient> networkingProvider;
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
     * Assignment order matters: every provider must be created before any factory that takes it,
     * because factories capture the provider reference at construction and a still-null field
     * would be captured as null.
     */
    public ComplianceComponent(final AppComponent2 component, final StateListener moduleConfig,
                               final PreferenceCollectionListener dataCollectionListener, final PreferenceCollectorListener deviceListener,
                               final ConsentChangeCallback callback, final ComplianceConfig root) {
        this.component = component;
        this.deviceInfo = dataCollectionListener;
        this.appInfo = deviceListener;
        this.moduleConfig = moduleConfig;
        // Wrapped in DoubleCheck so the Moshi instance, and the adapter registration it carries,
        // is built once and shared.
        complianceClientProvider = DoubleCheck.provider(ComplianceClientFactory.InstanceHolder.INSTANCE);
        storageProvider = DoubleCheck.provider((Provider) new JsonParserFactory(complianceClientProvider));
        contextProvider = new ContextProvider(component);
        sharedPreferencesProvider = DoubleCheck.provider((Provider) new SharedPreferenceStoreFactory(contextProvider, ItemFactory.InstanceHolder.INSTANCE, storageProvider));
        clockProvider = new FeatureProvider(component);
        scopeProvider = new ScopeProvider(component);
        // The unwrapped factory is kept in sessionProvider, while sessionStateProvider caches its
        // result. Consumers that need the shared session state must use the cached one.
        sessionProvider = new ComplianceHostFactory(clockProvider, scopeProvider);
        sessionStateProvider = DoubleCheck.provider((Provider) sessionProvider);
        // InstanceFactory hands back the same callback passed in, so every SystemDataController
        // sees the caller's object.
        dispatcherProvider = InstanceFactory.create(callback);
        systemDataProvider = new SystemDataControllerFactory(dispatcherProvider, contextProvider);
        settingsProvider = DoubleCheck.provider((Provider) systemDataProvider);
        cryptoProvider = new LocalFileContentProviderFactory(contextProvider);
        settingsCacheProvider = new ConfigProvider(component);
        // Every get() builds a new repository. Sharing happens only through consentStoreProvider
        // below.
        consentProvider = new ComplianceModuleRepositoryFactory(cryptoProvider, storageProvider, settingsCacheProvider, contextProvider);
        consentStoreProvider = DoubleCheck.provider((Provider) consentProvider);
        consentUpdaterProvider = new ComplianceFactory(consentStoreProvider, sharedPreferencesProvider, storageProvider);
        consentStateProvider = DoubleCheck.provider((Provider) consentUpdaterProvider);
        // Receives the cached settings and consent state rather than the raw factories, so
        // checkers share state with the rest of the graph.
        policyProvider = new DefaultComplianceCheckerProviderFactory(settingsProvider, consentStateProvider, sharedPreferencesProvider,
                EvaluatorProviderFactory.InstanceHolder.INSTANCE, contextProvider);
        policyStateProvider = DoubleCheck.provider((Provider) policyProvider);
        regionProvider = new PolicySourceFactory(sharedPreferencesProvider);
        regionStateProvider = DoubleCheck.provider((Provider) regionProvider);
        // Depends on three cached providers. Their single instances must exist before this source
        // is first requested, which DoubleCheck ensures lazily on first get().
        consentRequestProvider = new ConsentRequestSourceFactory(settingsProvider, regionStateProvider, consentStateProvider, policyStateProvider);
        networkingClientProvider = DoubleCheck.provider((Provider) consentRequestProvider);
        networkingProvider = new NetworkingClientProvider(component);
        sharedStateProvider = new ReportPayloadFactory(networkingProvider);
        networkingServiceProvider = DoubleCheck.provider((Provider) sharedStateProvider);
        appInfoProvider = InstanceFactory.create(dataCollectionListener);
        deviceInfoProvider = InstanceFactory.create(deviceListener);
        // Not wrapped in DoubleCheck, so each updater that asks for it gets its own controller.
        dataBundleProvider = new PreferenceCollectionControllerFactory(sharedPreferencesProvider, settingsCacheProvider, consentStateProvider,
                appInfoProvider, deviceInfoProvider, EvaluatorProviderFactory.InstanceHolder.INSTANCE, storageProvider, clockProvider);
        // The three updaters below are cached separately under StateUpdater-typed fields. They
        // share networking, preferences and consent state, but each is a distinct instance.
        eventProvider = new ComplianceStateUpdaterFactory(settingsCacheProvider, storageProvider, networkingServiceProvider,
                sharedPreferencesProvider, consentStateProvider, DispatcherProvider.InstanceHolder.INSTANCE, dataBundleProvider);
        eventSenderProvider = DoubleCheck.provider((Provider) eventProvider);
        reportProvider = new GlobalVendorListUpdaterFactory(settingsCacheProvider, contextProvider, networkingServiceProvider,
                sharedPreferencesProvider, consentStateProvider, storageProvider);
        reportSenderProvider = DoubleCheck.provider((Provider) reportProvider);
        uploadProvider = new ComplianceWebAppUpdaterFactory(settingsCacheProvider, storageProvider, networkingServiceProvider,
                sharedPreferencesProvider, consentStateProvider, clockProvider);
        uploadSenderProvider = DoubleCheck.provider((Provider) uploadProvider);
    }

    /**
     * Builds a new session on every call, though the parser, preference store and webview manager
     * passed in are the shared cached instances.
     */
    public ConsentSession createConsentSession() {
        JsonParser storageProvider2 = storageProvider.get();
        SpecificSharedPreferenceStore prefs = sharedPreferencesProvider.get();
        ComplianceWebViewManager sessionState = sessionStateProvider.get();
        return new ConsentSessionImpl(storageProvider2, prefs, sessionState);
    }

    /**
     * Builds the controller directly rather than through dataBundleProvider. It gets a new
     * EvaluatorProvider and reads analytics and environment info from the app component at call
     * time. Analytics must be non-null or this throws NullPointerException, while environment info
     * is passed on unchecked.
     */
    public final PreferenceCollectionController createSettings() {
        PreferenceCollectionController settings = new PreferenceCollectionController(
                sharedPreferencesProvider.get(),
                Objects.requireNonNull(component.getAnalytics(), "Cannot return null from a non-@Nullable component method"),
                consentStateProvider.get(),
                deviceInfo,
                appInfo,
                new EvaluatorProvider(),
                storageProvider.get(),
                component.getEnvironmentInfo()
        );
        return settings;
    }

    public static final class ContextProvider implements Provider {
        public final AppComponent2 component;

        public ContextProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            Context component;
            // Depends on the given component really being an AppComponent; any other AppComponent2
            // causes a ClassCastException here.
            component = ((AppComponent) this.component).context;
            // Fails fast at resolution time instead of letting a null context reach factories that
            // expect a value.
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    public static final class ScopeProvider implements Provider {
        public final AppComponent2 component;

        public ScopeProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            MainCoroutineDispatcher component;
            component = this.component.getIoContext();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    public static final class ConfigProvider implements Provider {
        public final AppComponent2 component;

        public ConfigProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            AnalyticsService component;
            component = this.component.getAnalytics();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

    public static final class FeatureProvider implements Provider {
        public final AppComponent2 component;

        public FeatureProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // Unlike the sibling providers, this applies no null check, so a null environment info
            // is passed on.
            return this.component.getEnvironmentInfo();
        }
    }

    public static final class NetworkingClientProvider implements Provider {
        public final AppComponent2 component;

        public NetworkingClientProvider(final AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            FelisHttpClient component;
            // Asks the app component's own provider on each call, so whether the client is shared
            // depends on that provider, not on this one. Also requires an AppComponent at runtime.
            component = ((AppComponent) this.component).httpClientProvider.get();
            Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
            return component;
        }
    }

}
