package app.billing.notify;

import android.content.SharedPreferences;

import billing2.PurchaseRepository;

import com.ixtenix.felis.core.config.Config;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import kv.c0_2;
import kv.f0_2;

/**
 * Produces PaidUserImpl; only the c0_2 dependency is deferred, the rest are resolved when get()
 * runs.
 */
public final class RemoteSettingsFactory implements Factory {
    public final Provider<Config> configProvider;
    public final Provider<c0_2> deviceInfoProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<PurchaseRepository> settingsProvider;
    public final Provider<PurchaseNotifier> sessionProvider;
    public final Provider<f0_2> scopeProvider;


    public RemoteSettingsFactory(Provider<PurchaseNotifier> sessionProvider, Provider<Config> configProvider, Provider<PurchaseRepository> settingsProvider, Provider<SharedPreferences> preferencesProvider, Provider<f0_2> scopeProvider, Provider<c0_2> deviceInfoProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // DoubleCheck.lazy wraps the c0_2 provider so it is resolved at most once, on first use,
        // not at construction time. This avoids building it when PaidUserImpl never needs it.
        return new PaidUserImpl(this.sessionProvider.get(), this.configProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.scopeProvider.get(), DoubleCheck.lazy(this.deviceInfoProvider));

    }
}
