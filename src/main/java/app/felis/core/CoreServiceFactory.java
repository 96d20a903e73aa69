/*
 * Dagger factory that assembles a new QueryParamsProviderImpl from seven providers: context,
 * config, compliance, app environment, account manager, signature generator and connectivity
 * observer. The factory holds only the providers, so building it creates nothing; all lookups
 * happen in get.
 */
package app.felis.core;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;
import app.environment.AccountManager;
import app.installedapps.AppEnvironment;
import app.signature.SignatureGenerator;

import javax.inject.Provider;

public final class CoreServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Config> configProvider;
    public final Provider<Compliance> complianceProvider;
    public final Provider<AppEnvironment> dataProvider;
    public final Provider<AccountManager> sessionProvider;
    public final Provider<SignatureGenerator> policyProvider;
    public final Provider<ConnectivityObserver> connectivityProvider;

    /**
     * Arguments are stored unchanged, and a null provider goes unnoticed until get calls it.
     */
    public CoreServiceFactory(Provider<Context> contextProvider, Provider<Config> configProvider,
                              Provider<Compliance> complianceProvider, Provider<AppEnvironment> dataProvider,
                              Provider<AccountManager> sessionProvider, Provider<SignatureGenerator> policyProvider,
                              Provider<ConnectivityObserver> connectivityProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.complianceProvider = complianceProvider;
        this.dataProvider = dataProvider;
        this.sessionProvider = sessionProvider;
        this.policyProvider = policyProvider;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * Every call resolves all seven providers, in constructor order, and builds a new
     * QueryParamsProviderImpl. Only providers that are scoped themselves return shared instances.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        Config config = configProvider.get();
        Compliance compliance = complianceProvider.get();
        AppEnvironment data = dataProvider.get();
        AccountManager sessionInfo = sessionProvider.get();
        SignatureGenerator policy = policyProvider.get();
        ConnectivityObserver connObserver = connectivityProvider.get();
        return new QueryParamsProviderImpl(context, config, compliance, data, sessionInfo, policy, connObserver);
    }
}
