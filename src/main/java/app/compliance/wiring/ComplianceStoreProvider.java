/*
 * Dagger factory that wraps the SpecificSharedPreferenceStore from its provider in a new
 * PolicySource on each get call.
 */
package app.compliance.wiring;

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComplianceStoreProvider implements Factory {
    public final Provider<SpecificSharedPreferenceStore> provider;

    public ComplianceStoreProvider(Provider<SpecificSharedPreferenceStore> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // The store is looked up on every call; nothing is kept here.
        SpecificSharedPreferenceStore sp = provider.get();
        return new PolicySource(sp);
    }
}
