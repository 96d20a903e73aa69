package app.billing.notify;

import dagger.internal.Factory;
import javax.inject.Provider;

import kv.f0_2;

/**
 * Despite its name, this factory produces PurchaseNotifier instances, one per get() call.
 */
public final class SessionFactory implements Factory {
    public final Provider<f0_2> scopeProvider;

    public SessionFactory(Provider<f0_2> scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new PurchaseNotifier(this.scopeProvider.get());
    }
}
