package billing2;

import com.ixtenix.felis.billing.core.BillingCoreHost;

import analytics2.AnalyticsService;

import kotlinx.coroutines.MainCoroutineDispatcher;

import javax.inject.Provider;

import binding.Factory;

/**
 * Each get() creates a fresh ProductRepositoryImpl from the four providers; it holds no caching of
 * its own.
 */
public final class BillingFactory implements Factory {
    public final Provider<BillingCoreHost> billingProvider;

    public final Provider<PurchaseRepository> dataProvider;
    public final Provider<AnalyticsService> dispatcherProvider;
    public final Provider<MainCoroutineDispatcher> clockProvider;

    public BillingFactory(
            Provider<BillingCoreHost> billingProvider,
            Provider<PurchaseRepository> dataProvider,
            Provider<AnalyticsService> dispatcherProvider,
            Provider<MainCoroutineDispatcher> clockProvider) {
        this.billingProvider = billingProvider;
        this.dataProvider = dataProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // Order here differs from the field declaration order and must follow the
        // ProductRepositoryImpl constructor.
        return new ProductRepositoryImpl(
                billingProvider.get(), dataProvider.get(), dispatcherProvider.get(), clockProvider.get());
    }
}
