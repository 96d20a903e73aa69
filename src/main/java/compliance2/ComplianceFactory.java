package compliance2;

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;

import javax.inject.Provider;

import binding.Factory;

/**
 * Builds a new ConsentUpdater on every get(), pulling one instance from each provider; any scoping
 * or reuse depends on the providers, not on this factory.
 */
public final class ComplianceFactory implements Factory {
    public final Provider<ConsentStore> configProvider;
    public final Provider<SpecificSharedPreferenceStore> storeProvider;

    public final Provider<JsonParser> handlerProvider;

    public ComplianceFactory(
            Provider<ConsentStore> configProvider,
            Provider<SpecificSharedPreferenceStore> storeProvider,
            Provider<JsonParser> handlerProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the ConsentUpdater constructor: consent store, preference
        // store, parser.
        return new ConsentUpdater(configProvider.get(), storeProvider.get(), handlerProvider.get());
    }
}
