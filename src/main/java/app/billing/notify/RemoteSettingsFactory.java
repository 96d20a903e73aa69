package app.billing.notify;

import android.content.SharedPreferences;

import billing2.PurchaseRepository;

import com.ixtenix.felis.core.config.Config;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Produces PaidUserImpl; only the CoroutineDispatcher dependency is deferred, the rest are resolved when get()
 * runs.
 */
public final class RemoteSettingsFactory implements Factory {
    public final Provider<Config> configProvider;
    public final Provider<CoroutineDispatcher> deviceInfoProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<PurchaseRepository> settingsProvider;
    public final Provider<PurchaseNotifier> sessionProvider;
    public final Provider<CoroutineScope> scopeProvider;


    public RemoteSettingsFactory(Provider<PurchaseNotifier> sessionProvider, Provider<Config> configProvider, Provider<PurchaseRepository> settingsProvider, Provider<SharedPreferences> preferencesProvider, Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> deviceInfoProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // DoubleCheck.lazy wraps the CoroutineDispatcher provider so it is resolved at most once, on first use,
        // not at construction time. This avoids building it when PaidUserImpl never needs it.
        return new PaidUserImpl(this.sessionProvider.get(), this.configProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.scopeProvider.get(), DoubleCheck.lazy(this.deviceInfoProvider));

    }
}
