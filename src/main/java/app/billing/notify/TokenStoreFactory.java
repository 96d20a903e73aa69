/*
 * Builds a new PurchaseGuardImpl on each get() from a PurchaseNotifier and a SharedPreferences,
 * both resolved at call time. The field named sessionProvider supplies the PurchaseNotifier and is
 * passed first.
 */
package app.billing.notify;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<PurchaseNotifier> sessionProvider;

    public TokenStoreFactory(Provider<PurchaseNotifier> sessionProvider, Provider<SharedPreferences> preferencesProvider) {
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new PurchaseGuardImpl(this.sessionProvider.get(), this.preferencesProvider.get());
    }
}
