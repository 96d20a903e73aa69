/*
 * Builds a new com.ixtenix.felis.billing.core.PurchaseRepository from a CoroutineScope and an
 * AnalyticsService each time get() runs. Unlike the raw Factory classes beside it, this one is
 * typed, so get() returns that PurchaseRepository instead of Object.
 */
package app.billing.notify;

import analytics2.AnalyticsService;

import com.ixtenix.felis.billing.core.PurchaseRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PurchaseClientFactory implements Factory<PurchaseRepository> {
    /**
     * Holds an AnalyticsService despite its name.
     */
    public final Provider<AnalyticsService> billingStoreProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public PurchaseClientFactory(Provider<CoroutineScope> scopeProvider, Provider<AnalyticsService> billingStoreProvider) {
        this.scopeProvider = scopeProvider;
        this.billingStoreProvider = billingStoreProvider;
    }

    @Override // javax.inject.Provider
    public PurchaseRepository get() {
        return new PurchaseRepository(this.scopeProvider.get(), this.billingStoreProvider.get());
    }
}
