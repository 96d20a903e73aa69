/*
 * Dagger factory that builds a new PurchaseRepositoryImpl on each get(). It resolves the billing
 * host, payload store, analytics service and coroutine scope from their providers at call time,
 * and passes the PurchaseRepository provider as a lazy handle.
 */
package billing2;

import com.ixtenix.felis.billing.core.BillingCoreHost;

import app.billing.notify.PayloadStore;

import app.billing.verification.PurchaseRepository;

import analytics2.AnalyticsService;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import dagger.internal.Factory;

public final class BidderFactory implements Factory<PurchaseRepositoryImpl> {
    public final Provider<BillingCoreHost> billingProvider;
    public final Provider<PurchaseRepository> bidderProvider;

    public final Provider<PayloadStore> adapterProvider;
    public final Provider<AnalyticsService> timerProvider;
    public final Provider<CoroutineScope> loggerProvider;

    public BidderFactory(
            Provider<BillingCoreHost> billingProvider,
            Provider<PurchaseRepository> bidderProvider,
            Provider<PayloadStore> adapterProvider,
            Provider<AnalyticsService> timerProvider,
            Provider<CoroutineScope> loggerProvider) {
        this.billingProvider = billingProvider;
        this.bidderProvider = bidderProvider;
        this.adapterProvider = adapterProvider;
        this.timerProvider = timerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * DoubleCheck.lazy defers creating the PurchaseRepository until PurchaseRepositoryImpl first
     * uses it, then reuses that one instance. The argument order must match the
     * PurchaseRepositoryImpl constructor.
     */
    @Override
    public PurchaseRepositoryImpl get() {
        return new PurchaseRepositoryImpl(
                billingProvider.get(),
                DoubleCheck.lazy(bidderProvider),
                adapterProvider.get(),
                timerProvider.get(),
                loggerProvider.get());
    }
}
