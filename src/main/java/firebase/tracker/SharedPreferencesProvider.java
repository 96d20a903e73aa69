/*
 * Dagger factory that builds a new SharedPreferencesInstanceIdRepository on each get call. It
 * hands the repository a Lazy, so the SharedPreferences are obtained on first use.
 */
package firebase.tracker;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public SharedPreferencesProvider(javax.inject.Provider<SharedPreferences> provider) {
        this.preferencesProvider = provider;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy memoizes, so the preferences provider is asked at most once per
        // repository.
        return new SharedPreferencesInstanceIdRepository(dagger.internal.DoubleCheck.lazy(this.preferencesProvider));
    }
}
