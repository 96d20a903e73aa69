package compliance2;

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;

import javax.inject.Provider;

import app.json.JsonSerializer;

import dagger.internal.Factory;

/**
 * Builds a new PersistenceDataController on every get(), pulling one instance from each provider; any scoping
 * or reuse depends on the providers, not on this factory.
 */
public final class ComplianceFactory implements Factory {
    public final Provider<ConsentStore> configProvider;
    public final Provider<SpecificSharedPreferenceStore> storeProvider;

    public final Provider<JsonSerializer> handlerProvider;

    public ComplianceFactory(
            Provider<ConsentStore> configProvider,
            Provider<SpecificSharedPreferenceStore> storeProvider,
            Provider<JsonSerializer> handlerProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the PersistenceDataController constructor: consent store, preference
        // store, parser.
        return new PersistenceDataController(configProvider.get(), storeProvider.get(), handlerProvider.get());
    }
}
