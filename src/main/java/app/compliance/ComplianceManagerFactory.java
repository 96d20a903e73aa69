/*
 * Dagger factory that builds a PreferenceCollectionController from eight providers. Each get()
 * call resolves every provider again, so each call yields a new controller. The declared types,
 * not the field names, tell what each provider supplies: for example, deviceInfoProvider holds an
 * AnalyticsService and clockProvider holds an AppEnvironment.
 */
package app.compliance;

import analytics2.AnalyticsService;
import javax.inject.Provider;
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;
import compliance.evaluator.EvaluatorProvider;
import compliance2.PersistenceDataController;
import app.installedapps.AppEnvironment;
import app.json.JsonSerializer;
import dagger.internal.Factory;

public final class ComplianceManagerFactory implements Factory {
    /**
     * The field order matches the constructor and get(): preference store, analytics service,
     * persistence controller, collection listener, collector listener, evaluator provider, JSON
     * serializer and app environment.
     */
    public final Provider<SpecificSharedPreferenceStore> consentPreferencesProvider;
    public final Provider<AnalyticsService> deviceInfoProvider;
    public final Provider<PersistenceDataController> eventTrackerProvider;
    public final Provider<PreferenceCollectionListener> sessionProvider;
    public final Provider<PreferenceCollectorListener> settingsProvider;
    public final Provider<EvaluatorProvider> networkProvider;
    public final Provider<JsonSerializer> logProvider;
    public final Provider<AppEnvironment> clockProvider;

    /**
     * Providers are only stored here and nothing is resolved until get(), so creating the factory
     * builds none of its dependencies.
     */
    public ComplianceManagerFactory(Provider<SpecificSharedPreferenceStore> consentPreferencesProvider,
                                    Provider<AnalyticsService> deviceInfoProvider,
                                    Provider<PersistenceDataController> eventTrackerProvider,
                                    Provider<PreferenceCollectionListener> sessionProvider,
                                    Provider<PreferenceCollectorListener> settingsProvider,
                                    Provider<EvaluatorProvider> networkProvider,
                                    Provider<JsonSerializer> logProvider,
                                    Provider<AppEnvironment> clockProvider) {
        this.consentPreferencesProvider = consentPreferencesProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.logProvider = logProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right in constructor order, so an exception from one
        // provider stops the remaining ones from being queried and no controller is built.
        return new PreferenceCollectionController(
                consentPreferencesProvider.get(),
                deviceInfoProvider.get(),
                eventTrackerProvider.get(),
                sessionProvider.get(),
                settingsProvider.get(),
                networkProvider.get(),
                logProvider.get(),
                clockProvider.get()
        );
    }
}
