/*
 * A Dagger factory that builds a splash ad object by assigning fields rather than passing
 * constructor arguments. Each get call creates a new SplashAdImpl, pulls one value from each of
 * the ten providers into its fields and attaches the adapter last through setAdapter. Nothing is
 * cached, so every call yields a separate instance, and whether its dependencies are shared
 * depends on how each provider is scoped.
 */
package fullscreen3;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.adlisteners.AdAdapter2;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.splash.SplashAdImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import app.installedapps.TimedAppEnvironment;
import javax.inject.Provider;

public final class SplashAdFactory implements Factory {
    public final Provider<Activity> activityProvider;
    public final Provider<Config> configProvider;
    public final Provider<TimedAppEnvironment> appEnvironmentProvider;
    public final Provider<CoroutineScope> mainScopeProvider;
    public final Provider<CoroutineScope> defaultScopeProvider;
    public final Provider<CoroutineDispatcher> mainDispatcherProvider;
    public final Provider<Lifecycle> lifecycleProvider;
    public final Provider<Session> sessionProvider;
    public final Provider<ConnectivityObserver> connectivityObserverProvider;
    public final Provider<AdAdapter2> adAdapterProvider;

    public SplashAdFactory(Provider<Activity> provider, Provider<Config> provider2, Provider<TimedAppEnvironment> provider3, Provider<CoroutineScope> provider4, Provider<CoroutineScope> provider5, Provider<CoroutineDispatcher> provider6, Provider<Lifecycle> provider7, Provider<Session> provider8, Provider<ConnectivityObserver> provider9, Provider<AdAdapter2> provider10) {
        this.activityProvider = provider;
        this.configProvider = provider2;
        this.appEnvironmentProvider = provider3;
        this.mainScopeProvider = provider4;
        this.defaultScopeProvider = provider5;
        this.mainDispatcherProvider = provider6;
        this.lifecycleProvider = provider7;
        this.sessionProvider = provider8;
        this.connectivityObserverProvider = provider9;
        this.adAdapterProvider = provider10;
    }

    @Override
    public Object get() {
        // The fields are assigned through the FullScreenInventoryBase type, where they and
        // setAdapter are reachable.
        FullScreenInventoryBase base = new SplashAdImpl();
        base.activity = this.activityProvider.get();
        base.config = this.configProvider.get();
        base.environmentInfo = this.appEnvironmentProvider.get();
        base.mainScope = this.mainScopeProvider.get();
        base.defaultScope = this.defaultScopeProvider.get();
        base.mainDispatcher = this.mainDispatcherProvider.get();
        base.lifecycle = this.lifecycleProvider.get();
        base.session = this.sessionProvider.get();
        base.connectivityObserver = this.connectivityObserverProvider.get();
        // The adapter is set through a setter only after every other field is filled; moving this
        // call earlier would run setAdapter on a partly filled object.
        base.setAdapter(this.adAdapterProvider.get());
        return base;
    }
}
