/*
 * Dagger factory that constructs a fresh ProductRepositoryImpl on every get() from four providers,
 * each resolved at that moment; any reuse of the dependencies comes from the providers, not from
 * this class.
 */
package billing2;

import com.ixtenix.felis.billing.core.BillingCoreHost;

import analytics2.AnalyticsService;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BillingFactory implements Factory<ProductRepositoryImpl> {
    public final Provider<BillingCoreHost> billingProvider;

    public final Provider<PurchaseRepository> dataProvider;
    public final Provider<AnalyticsService> dispatcherProvider;
    public final Provider<CoroutineDispatcher> clockProvider;

    public BillingFactory(
            Provider<BillingCoreHost> billingProvider,
            Provider<PurchaseRepository> dataProvider,
            Provider<AnalyticsService> dispatcherProvider,
            Provider<CoroutineDispatcher> clockProvider) {
        this.billingProvider = billingProvider;
        this.dataProvider = dataProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Arguments follow the ProductRepositoryImpl constructor order: billing host, repository,
     * analytics service, dispatcher.
     */
    @Override
    public ProductRepositoryImpl get() {
        return new ProductRepositoryImpl(
                billingProvider.get(), dataProvider.get(), dispatcherProvider.get(), clockProvider.get());
    }
}
