package app.inventory2;

import app.adlisteners.AdAdapter2;

import android.app.Activity;

import androidx.lifecycle.j_2;

import as.a_2;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.talbevio.TalbeVioImpl;

import app.installedapps.TimedAppEnvironment;

import kv.c0_2;
import kv.f0_2;

import or.c_2;

public final class TalbeVioFactory implements c_2 {
    public final a_2<Activity> activityProvider;
    public final a_2<AdAdapter2> consentProvider;
    public final a_2<ConnectivityObserver> connectivityProvider;
    public final a_2<TimedAppEnvironment> coreProvider;
    public final a_2<f0_2> dataProvider;
    public final a_2<Config> configProvider;
    public final a_2<c0_2> eventsProvider;
    public final a_2<j_2> lifecycleProvider;
    public final a_2<Session> sessionProvider;
    public final a_2<f0_2> cacheProvider;

    /**
     * Parameter order differs from field order: provider4 feeds data and provider5 feeds cache,
     * both typed f0_2, so swapping them at a call site would still compile but wire the wrong
     * scopes.
     */
    public TalbeVioFactory(a_2<Activity> provider, a_2<Config> provider2,
            a_2<TimedAppEnvironment> provider3, a_2<f0_2> provider4,
            a_2<f0_2> provider5, a_2<c0_2> provider6,
            a_2<j_2> provider7, a_2<Session> provider8, a_2<ConnectivityObserver> provider9,
            a_2<AdAdapter2> provider10) {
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
        impl.core = this.coreProvider.get();
        impl.data = this.dataProvider.get();
        impl.cache = this.cacheProvider.get();
        impl.events = this.eventsProvider.get();
        impl.lifecycle = this.lifecycleProvider.get();
        impl.session = this.sessionProvider.get();
        impl.connectivity = this.connectivityProvider.get();
        // Every call resolves all ten providers and returns a new, fully populated instance.
        impl.consent = this.consentProvider.get();
        return impl;
    }
}
