/*
 * Dagger factory that builds a new ConsentRequestSource on every get(), fetching each of its four
 * dependencies from its provider at that call. The fields dbProvider, settingsProvider,
 * networkProvider and cacheProvider supply a SystemDataProvider, a SpecificSharedPreferenceStore,
 * a PersistenceDataController and a ComplianceCheckerProvider, in that order.
 */
package app.providers;

import app.compliance3.ComplianceCheckerProvider;
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;
import consentrequest.ConsentRequestSource;
import compliance.SystemDataProvider;
import compliance2.PersistenceDataController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsentRequestRepository implements Factory {
    public final Provider<SystemDataProvider> dbProvider;
    public final Provider<SpecificSharedPreferenceStore> settingsProvider;
    public final Provider<PersistenceDataController> networkProvider;
    public final Provider<ComplianceCheckerProvider> cacheProvider;

    public ConsentRequestRepository(
            Provider<SystemDataProvider> dbProvider,
            Provider<SpecificSharedPreferenceStore> settingsProvider,
            Provider<PersistenceDataController> networkProvider,
            Provider<ComplianceCheckerProvider> cacheProvider) {

        // The providers are stored unresolved, so nothing is fetched until get() runs.
        this.dbProvider = dbProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and follow the field order, starting with the
        // SystemDataProvider.
        return new ConsentRequestSource(
                dbProvider.get(),
                settingsProvider.get(),
                networkProvider.get(),
                cacheProvider.get()
        );
    }
}
