/*
 * Builds a new PurchaseUpdateHandler on every get() call. It pulls a fresh AnalyticsService from
 * the injected provider each time, so nothing is cached here.
 */
package billing.google;

import analytics2.AnalyticsService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DependentFactory implements Factory<PurchaseUpdateHandler> {
    public final Provider<AnalyticsService> provider;

    public DependentFactory(Provider<AnalyticsService> provider) {
        this.provider = provider;
    }

    @Override
    public PurchaseUpdateHandler get() {
        AnalyticsService analyticsService = this.provider.get();
        return new PurchaseUpdateHandler(analyticsService);
    }
}
