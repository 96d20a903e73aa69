/*
 * Builds the billing object graph from an AppComponent2: nested adapters expose single component
 * getters as Providers, and the constructor chains them into factories for the purchase client,
 * database, preferences, repositories, purchase processor and verification repository. Most
 * factories are wrapped with DoubleCheck so that the first get() builds the object and later calls
 * return the cached one, while several are also kept unwrapped in a separate field. Providers are
 * assigned in dependency order because each factory captures the Provider references it is handed
 * at construction. The two public accessors pull their objects through get() on the memoized
 * holders.
 */
package billing.inject;

import android.content.Context;
import android.content.SharedPreferences;

import analytics2.AnalyticsService;

import app.billing.notify.BillingManagerFactory;
import app.billing.notify.PaidUser;
import app.billing.notify.PaidUserImpl;
import app.billing.notify.PayloadStore;
import app.billing.notify.PreferencesStore;
import app.billing.notify.PreferencesStoreFactory;
import app.billing.notify.PurchaseClientFactory;
import app.billing.notify.PurchaseGuardImpl;
import app.billing.notify.PurchaseNotifier;
import app.billing.notify.PurchaseProcessor;
import app.billing.notify.RemoteSettingsFactory;
import app.billing.notify.SessionFactory;
import app.billing.notify.TokenStoreFactory;
import app.billing.notify.WasteGuard;
import app.di.AppComponent2;
import app.installedapps.AppEnvironment;
import app.json.JsonSerializer;

import gd.VerificationApi;

import billing2.BidderFactory;
import billing2.PurchaseRepositoryImpl;
import billing2.BillingFactory;
import billing2.ProductRepository;
import billing2.ProductRepositoryImpl;
import billing2.QueryFactory;
import billing2.VerificationRepository;
import billing2.VerificationRepositoryImpl;

import com.ixtenix.felis.billing.core.BillingCoreHost;
import com.ixtenix.felis.billing.core.LoadProductsTask;
import com.ixtenix.felis.billing.core.PurchaseRepository;
import com.ixtenix.felis.billing.core.database.BillingDatabase;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import java.util.Objects;

/**
 * Implements the two AppComponentHolder accessors; every public Provider field below is assigned
 * in the constructor.
 */
public final class BillingComponent extends AppComponentHolder {

    /**
     * The parent component that loadProductsTask() reads application-wide objects from; the
     * constructor hands the same object to each nested adapter.
     */
    public final AppComponent2 component;

    /**
     * Wires the billing providers; shared bindings are wrapped in {@link DoubleCheck}
     * so that each is created only once.
     */
    public BillingComponent(AppComponent2 Component) {
        this.component = Component;

        // Adapters over the component come first because later factories take these field values
        // as arguments, and a field still unassigned at that point would be passed as null.
        playerIdentityProvider = new ProductProvider(Component);
        configProvider = new PreferencesProvider(Component);
        consentProvider = new SessionProvider(Component);
        // The raw PurchaseClientFactory goes into billingClientProvider, so get() on that field is
        // not cached; billingClientHolder holds the memoized wrapper that the other factories
        // receive.
        Provider purchaseClient = new PurchaseClientFactory(configProvider, consentProvider);
        billingClientProvider = purchaseClient;

        // DoubleCheck.provider returns a wrapper that calls the factory once and caches its
        // result; the instanceof guard keeps an already memoized provider from being wrapped a
        // second time.
        if (!(purchaseClient instanceof DoubleCheck)) {
            purchaseClient = DoubleCheck.provider(purchaseClient);
        }
        billingClientHolder = purchaseClient;

        contextProvider = new ContextProvider(Component);

        // The database is memoized, so every get() on databaseProvider, including those made
        // through the DAO provider, yields the same BillingDatabase.
        Provider provider = new BillingDatabaseProvider(contextProvider);

        if (!(provider instanceof DoubleCheck)) {
            provider = DoubleCheck.provider(provider);
        }
        databaseProvider = provider;

        // BillingDaoProvider receives the memoized database provider rather than the raw factory,
        // and is itself left unwrapped.
        sessionProvider = new BillingDaoProvider(provider);

        // One cached SharedPreferences provider feeds the preferences store here and, through
        // preferencesProvider, RemoteSettingsFactory and TokenStoreFactory later.
        Provider sharedPrefs = new BillingPrefsProvider(contextProvider);

        if (!(sharedPrefs instanceof DoubleCheck)) {
            sharedPrefs = DoubleCheck.provider(sharedPrefs);
        }
        preferencesProvider = sharedPrefs;

        // purchaseStoreProvider keeps the unwrapped store factory and purchaseStoreLocator the
        // cached one; BidderFactory is given the cached one through the local variable.
        Provider preferences = new PreferencesStoreFactory(sharedPrefs);
        purchaseStoreProvider = preferences;

        if (!(preferences instanceof DoubleCheck)) {
            preferences = DoubleCheck.provider(preferences);
        }
        purchaseStoreLocator = preferences;

        // ClientProvider supplies defaultScope(), so configProvider2 differs from configProvider,
        // which supplies mainScope().
        configProvider2 = new ClientProvider(Component);

        // BidderFactory takes the memoized purchase client, the DAO provider, the cached
        // preferences store, analytics and the default scope; its unwrapped form stays in
        // productRepository.
        Provider provider2 = new BidderFactory(billingClientHolder, sessionProvider, preferences, consentProvider, configProvider2);
        productRepository = provider2;

        if (!(provider2 instanceof DoubleCheck)) {
            provider2 = DoubleCheck.provider(provider2);
        }
        productRepositoryHolder = provider2;

        // ConsentProvider yields the default dispatcher, which this constructor passes only to
        // BillingFactory.
        dispatcherProvider = new ConsentProvider(Component);

        // BillingFactory gets the memoized provider2 rather than the raw BidderFactory, so any
        // repository it obtains is the cached instance also held by productRepositoryHolder.
        Provider provider4 = new BillingFactory(billingClientHolder, provider2, consentProvider, dispatcherProvider);
        restorePurchaseUseCase = provider4;

        if (!(provider4 instanceof DoubleCheck)) {
            provider4 = DoubleCheck.provider(provider4);
        }
        restorePurchaseHolder = provider4;

        configHolder = new ConfigProvider(Component);

        // SessionFactory is built on configProvider (mainScope) and, once cached, is shared as
        // receiptVerifierProvider by BillingManagerFactory, RemoteSettingsFactory and
        // TokenStoreFactory.
        Provider receiptVerifier = new SessionFactory(configProvider);

        if (!(receiptVerifier instanceof DoubleCheck)) {
            receiptVerifier = DoubleCheck.provider(receiptVerifier);
        }
        receiptVerifierProvider = receiptVerifier;

        // The purchase processor depends on eight providers, each already assigned above; only its
        // memoized form is stored, and that is what billingStorage() returns.
        Provider provider5 = new BillingManagerFactory(contextProvider,
                configHolder,
                restorePurchaseHolder,
                productRepositoryHolder,
                receiptVerifierProvider,
                playerIdentityProvider,
                billingClientHolder,
                configProvider2);

        if (!(provider5 instanceof DoubleCheck)) {
            provider5 = DoubleCheck.provider(provider5);
        }
        purchaseFlowProvider = provider5;

        // ClockProvider supplies the main dispatcher, passed here only to RemoteSettingsFactory.
        clockProvider2 = new ClockProvider(Component);

        // RemoteSettingsFactory receives SharedPreferences directly through preferencesProvider
        // rather than the preferences store; orderStoreProvider keeps it raw and orderStoreHolder
        // cached.
        Provider provider6 = new RemoteSettingsFactory(
                receiptVerifierProvider,
                configHolder,
                productRepositoryHolder,
                preferencesProvider,
                configProvider2,
                clockProvider2);
        orderStoreProvider = provider6;

        if (!(provider6 instanceof DoubleCheck)) {
            provider6 = DoubleCheck.provider(provider6);
        }
        orderStoreHolder = provider6;

        // TokenStoreFactory shares the cached receipt verifier and SharedPreferences with the
        // factories above.
        Provider provider7 = new TokenStoreFactory(receiptVerifierProvider, preferencesProvider);
        transactionProvider = provider7;

        if (!(provider7 instanceof DoubleCheck)) {
            provider7 = DoubleCheck.provider(provider7);
        }
        transactionHolder = provider7;

        // Retrofit from the component feeds VerificationApiProvider, which is left unwrapped,
        // unlike the QueryFactory built on it.
        observerProvider = new ObserverProvider(Component);
        analyticsProvider = new VerificationApiProvider(observerProvider);
        queryParamsProvider = new QueryParamsProvider(Component);
        networkStateProvider = new ConnectivityProvider(Component);

        // QueryFactory combines local storage, the verification API, query parameters, environment
        // info and the default scope.
        Provider provider8 = new QueryFactory(playerIdentityProvider, analyticsProvider, queryParamsProvider, networkStateProvider, configProvider2);
        productListProvider = provider8;

        if (!(provider8 instanceof DoubleCheck)) {
            provider8 = DoubleCheck.provider(provider8);
        }
        productCatalogProvider = provider8;
    }

    /**
     * Builds a new LoadProductsTask on each call, but both repositories come from memoized
     * holders, so every task shares the same instances. A null from any requireNonNull-checked
     * getter throws NullPointerException with the given message; mainScope() is passed unchecked.
     */
    @Override
    public LoadProductsTask loadProductsTask() {
        return new LoadProductsTask(
                component.mainScope(),
                productRepositoryHolder.get(),
                restorePurchaseHolder.get(),
                Objects.requireNonNull(component.connectivityObserver(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.applicationState(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.analytics(), "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * The first call runs BillingManagerFactory through DoubleCheck; later calls return that same
     * processor.
     */
    @Override
    public PurchaseProcessor billingStorage() {
        return purchaseFlowProvider.get();
    }

    public Provider<JsonSerializer> playerIdentityProvider;
    public Provider<CoroutineScope> configProvider;
    public Provider<AnalyticsService> consentProvider;
    /**
     * Where a factory is kept twice, the first field of the pair (for example productRepository)
     * holds the raw factory and the second (productRepositoryHolder) the DoubleCheck wrapper.
     */
    public Provider<PurchaseRepository> billingClientProvider;
    public Provider<BillingCoreHost> billingClientHolder;
    public Provider<Context> contextProvider;
    public Provider<BillingDatabase> databaseProvider;
    public Provider<app.billing.verification.PurchaseRepository> sessionProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public Provider<PreferencesStore> purchaseStoreProvider;
    public Provider<PayloadStore> purchaseStoreLocator;
    public Provider<CoroutineScope> configProvider2;
    public Provider<PurchaseRepositoryImpl> productRepository;
    public Provider<billing2.PurchaseRepository> productRepositoryHolder;
    public Provider<CoroutineDispatcher> dispatcherProvider;
    public Provider<ProductRepositoryImpl> restorePurchaseUseCase;
    public Provider<ProductRepository> restorePurchaseHolder;
    public Provider<Config> configHolder;
    public Provider<PurchaseNotifier> receiptVerifierProvider;
    public Provider<PurchaseProcessor> purchaseFlowProvider;
    public Provider<CoroutineDispatcher> clockProvider2;
    public Provider<PaidUserImpl> orderStoreProvider;
    public Provider<PaidUser> orderStoreHolder;
    public Provider<PurchaseGuardImpl> transactionProvider;
    public Provider<WasteGuard> transactionHolder;
    public Provider<Retrofit> observerProvider;
    public Provider<VerificationApi> analyticsProvider;
    public Provider<CommonQueryParamsProvider> queryParamsProvider;
    public Provider<AppEnvironment> networkStateProvider;
    public Provider<VerificationRepositoryImpl> productListProvider;
    public Provider<VerificationRepository> productCatalogProvider;

    /**
     * Not memoized: each get() calls config() on the component again, and a null result throws
     * NullPointerException.
     */
    public static final class ConfigProvider implements Provider {

        public final AppComponent2 component;

        public ConfigProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.config(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies defaultScope() without a null check; bound as configProvider2.
     */
    public static final class ClientProvider implements Provider {

        public final AppComponent2 component;

        public ClientProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return component.defaultScope();
        }
    }

    /**
     * Supplies mainDispatcher(), bound as clockProvider2.
     */
    public static final class ClockProvider implements Provider {

        public final AppComponent2 component;

        public ClockProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.mainDispatcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Context used by the database, SharedPreferences and BillingManagerFactory
     * providers.
     */
    public static final class ContextProvider implements Provider {

        public final AppComponent2 component;

        public ContextProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies defaultDispatcher(), bound as dispatcherProvider.
     */
    public static final class ConsentProvider implements Provider {

        public final AppComponent2 component;

        public ConsentProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.defaultDispatcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getLocalStorage(), bound as playerIdentityProvider for BillingManagerFactory and
     * QueryFactory.
     */
    public static final class ProductProvider implements Provider {

        public final AppComponent2 component;

        public ProductProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.getLocalStorage(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Retrofit instance that VerificationApiProvider is built on.
     */
    public static final class ObserverProvider implements Provider {

        public final AppComponent2 component;

        public ObserverProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            // Reads the component's API client on each call.
            return Objects.requireNonNull(component.apiClient(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies analytics() as consentProvider, while loadProductsTask() reads analytics() from the
     * component directly.
     */
    public static final class SessionProvider implements Provider {

        public final AppComponent2 component;

        public SessionProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(component.analytics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies mainScope() without a null check; bound as configProvider for the purchase client
     * and SessionFactory.
     */
    public static final class PreferencesProvider implements Provider {

        public final AppComponent2 component;

        public PreferencesProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            return component.mainScope();
        }
    }

    /**
     * Supplies the common query parameters that QueryFactory needs.
     */
    public static final class QueryParamsProvider implements Provider {

        public final AppComponent2 component;

        public QueryParamsProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            // A null result throws NullPointerException.
            return Objects.requireNonNull(component.commonQueryParamsProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Bound as networkStateProvider and passed to QueryFactory.
     */
    public static final class ConnectivityProvider implements Provider {

        public final AppComponent2 component;

        public ConnectivityProvider(AppComponent2 Component) {
            component = Component;
        }

        @Override
        public Object get() {
            // Returns the environment info without a null check.
            return component.environmentInfo();
        }
    }
}
