/*
 * Dagger factory that builds a TalbeVioImpl on each get call and fills its dependencies from ten
 * providers, each resolved once per call. The scope fields need care: dataProvider feeds mainScope
 * and cacheProvider feeds defaultScope, and both carry CoroutineScope, so mixing them up still
 * compiles.
 */
package app.inventory2;

import app.adlisteners.AdAdapter2;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import javax.inject.Provider;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.talbevio.TalbeVioImpl;

import app.installedapps.TimedAppEnvironment;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class TalbeVioFactory implements Factory {
    public final Provider<Activity> activityProvider;
    /**
     * Supplies the AdAdapter2 passed to setAdapter, despite the field name.
     */
    public final Provider<AdAdapter2> consentProvider;
    public final Provider<ConnectivityObserver> connectivityProvider;
    /**
     * Supplies the TimedAppEnvironment stored as environmentInfo.
     */
    public final Provider<TimedAppEnvironment> coreProvider;
    public final Provider<CoroutineScope> dataProvider;
    public final Provider<Config> configProvider;
    /**
     * Supplies the dispatcher stored as mainDispatcher.
     */
    public final Provider<CoroutineDispatcher> eventsProvider;
    public final Provider<Lifecycle> lifecycleProvider;
    public final Provider<Session> sessionProvider;
    public final Provider<CoroutineScope> cacheProvider;

    /**
     * Parameter order differs from field order: provider4 feeds data and provider5 feeds cache,
     * both typed CoroutineScope, so swapping them at a call site would still compile but wire the wrong
     * scopes.
     */
    public TalbeVioFactory(Provider<Activity> provider, Provider<Config> provider2,
            Provider<TimedAppEnvironment> provider3, Provider<CoroutineScope> provider4,
            Provider<CoroutineScope> provider5, Provider<CoroutineDispatcher> provider6,
            Provider<Lifecycle> provider7, Provider<Session> provider8, Provider<ConnectivityObserver> provider9,
            Provider<AdAdapter2> provider10) {
        this.activityProvider = provider;
        this.configProvider = provider2;
        this.coreProvider = provider3;
        this.dataProvider = provider4;
        this.cacheProvider = provider5;
        this.eventsProvider = provider6;
        this.lifecycleProvider = provider7;
        this.sessionProvider = provider8;
        this.connectivityProvider = provider9;
        this.consentProvider = provider10;
    }

    @Override
    public Object get() {
        // Fields are assigned after construction, so TalbeVioImpl must not read any of them in
        // its constructor.
        final FullScreenInventoryBase impl = new TalbeVioImpl();
        impl.activity = this.activityProvider.get();
        impl.config = this.configProvider.get();
        impl.environmentInfo = this.coreProvider.get();
        impl.mainScope = this.dataProvider.get();
        impl.defaultScope = this.cacheProvider.get();
        impl.mainDispatcher = this.eventsProvider.get();
        impl.lifecycle = this.lifecycleProvider.get();
        impl.session = this.sessionProvider.get();
        impl.connectivityObserver = this.connectivityProvider.get();
        // The adapter goes in through setAdapter rather than a field write, and only after the
        // other nine fields are set.
        impl.setAdapter(this.consentProvider.get());
        return impl;
    }
}
