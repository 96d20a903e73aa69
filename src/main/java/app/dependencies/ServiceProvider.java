/*
 * Dagger factory that reads the VerificationRepository from the global BillingComponent on each
 * get call and rejects a null result.
 */
package app.dependencies;

import billing.inject.AppComponentHolder;
import billing.inject.BillingComponent;
import billing2.VerificationRepository;

import dagger.internal.Factory;

import java.util.Objects;

public final class ServiceProvider implements Factory<VerificationRepository> {

    /**
     * The holder class delays creating the shared factory until first access, and JVM class
     * initialization runs that creation once.
     */
    public static final class SingletonHolder {
        public static final ServiceProvider instance = new ServiceProvider();
    }

    @Override
    public VerificationRepository get() {
        // Throws ClassCastException if the holder's instance is not a BillingComponent.
        BillingComponent billingComponent = (BillingComponent) AppComponentHolder.Companion.getInstance();
        VerificationRepository repository = billingComponent.productCatalogProvider.get();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
