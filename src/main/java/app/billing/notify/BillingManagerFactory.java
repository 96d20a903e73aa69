/*
 * Builds a PurchaseProcessor from eight injected providers, resolving every one of them each time
 * get() runs, so each call yields a new PurchaseProcessor. The constructor only stores the
 * providers, and nothing is resolved until get() is called.
 */
package app.billing.notify;

import android.content.Context;

import billing2.ProductRepository;
import billing2.PurchaseRepository;

import com.ixtenix.felis.core.config.Config;

import app.json.JsonSerializer;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BillingManagerFactory implements Factory {
    public final Provider<com.ixtenix.felis.billing.core.BillingCoreHost> billingClientProvider;
    /**
     * Field names do not match their types here: connectivityProvider supplies a JsonSerializer,
     * settingsProvider a billing2 PurchaseRepository, sessionProvider a PurchaseNotifier and
     * trackerProvider a ProductRepository, so go by the type argument when wiring.
     */
    public final Provider<JsonSerializer> connectivityProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Config> configProvider;
    public final Provider<PurchaseRepository> settingsProvider;
    public final Provider<PurchaseNotifier> sessionProvider;
    public final Provider<ProductRepository> trackerProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public BillingManagerFactory(Provider<Context> contextProvider, Provider<Config> configProvider, Provider<ProductRepository> trackerProvider, Provider<PurchaseRepository> settingsProvider, Provider<PurchaseNotifier> sessionProvider, Provider<JsonSerializer> connectivityProvider, Provider<com.ixtenix.felis.billing.core.BillingCoreHost> billingClientProvider, Provider<CoroutineScope> scopeProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.connectivityProvider = connectivityProvider;
        this.billingClientProvider = billingClientProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Arguments go in the constructor's parameter order (context, config, tracker, settings,
        // session, connectivity, billingClient, scope), which is not the order the fields are
        // declared in.
        return new PurchaseProcessor(this.contextProvider.get(), this.configProvider.get(), this.trackerProvider.get(), this.settingsProvider.get(), this.sessionProvider.get(), this.connectivityProvider.get(), this.billingClientProvider.get(), this.scopeProvider.get());
    }
}
