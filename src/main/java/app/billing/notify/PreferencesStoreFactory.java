/*
 * Wraps a single SharedPreferences dependency in a new PreferencesStore on every get(), reading
 * the provider at that moment rather than at construction.
 */
package app.billing.notify;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory {
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new PreferencesStore(this.preferencesProvider.get());
    }
}
