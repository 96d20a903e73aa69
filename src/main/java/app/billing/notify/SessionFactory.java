/*
 * Creates a new PurchaseNotifier around the current CoroutineScope on each get(), and the
 * constructor only keeps the scope provider without resolving it.
 */
package app.billing.notify;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SessionFactory implements Factory {
    public final Provider<CoroutineScope> scopeProvider;

    public SessionFactory(Provider<CoroutineScope> scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new PurchaseNotifier(this.scopeProvider.get());
    }
}
