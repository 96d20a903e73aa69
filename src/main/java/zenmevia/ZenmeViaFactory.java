/*
 * Dagger factory that assembles a fresh ZenmeViaImpl on each get call from eleven providers. Each
 * provider is queried only inside get, so every built instance receives whatever the providers
 * return at that moment. The NewsTimeStore is handed to the constructor, and the remaining values
 * are written afterward into fields inherited from FullScreenInventoryBase. The adapter is
 * supplied last through setAdapter.
 */
package zenmevia;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.adlisteners.AdAdapter2;
import app.installedapps.TimedAppEnvironment;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.zenmevia.ZenmeViaImpl;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds an ZenmeViaImpl, passing one dependency to its constructor and setting ten as fields.
 */
public final class ZenmeViaFactory implements Factory
{
	/**
	 * Supplies the NewsTimeStore passed to the ZenmeViaImpl constructor.
	 */
	public final Provider<NewsTimeStore> listenerProvider;
	public final Provider<Activity> activityProvider;
	public final Provider<Config> configProvider;
	/**
	 * Supplies the TimedAppEnvironment that is stored in the environmentInfo field.
	 */
	public final Provider<TimedAppEnvironment> inventoryProvider;
	/**
	 * Despite their names, the two dispatcher providers give CoroutineScope, and scopeProvider
	 * gives the main CoroutineDispatcher; the assignments below keep them matched by type.
	 */
	public final Provider<CoroutineScope> ioDispatcherProvider;
	public final Provider<CoroutineScope> mainDispatcherProvider;
	public final Provider<CoroutineDispatcher> scopeProvider;
	public final Provider<Lifecycle> lifecycleProvider;
	public final Provider<Session> sessionProvider;
	public final Provider<ConnectivityObserver> connectivityProvider;
	public final Provider<AdAdapter2> adProvider;
	
	
	
	
	
	// CONSTRUCTORS
	
	public ZenmeViaFactory(Provider<NewsTimeStore> listenerProvider, Provider<Activity> activityProvider, Provider<Config> configProvider, Provider<TimedAppEnvironment> inventoryProvider, Provider<CoroutineScope> ioDispatcherProvider, Provider<CoroutineScope> mainDispatcherProvider, Provider<CoroutineDispatcher> scopeProvider, Provider<Lifecycle> lifecycleProvider, Provider<Session> sessionProvider, Provider<ConnectivityObserver> connectivityProvider, Provider<AdAdapter2> adProvider)
	{
		this.listenerProvider = listenerProvider;
		this.activityProvider = activityProvider;
		this.configProvider = configProvider;
		this.inventoryProvider = inventoryProvider;
		this.ioDispatcherProvider = ioDispatcherProvider;
		this.mainDispatcherProvider = mainDispatcherProvider;
		this.scopeProvider = scopeProvider;
		this.lifecycleProvider = lifecycleProvider;
		this.sessionProvider = sessionProvider;
		this.connectivityProvider = connectivityProvider;
		this.adProvider = adProvider;
	}
	
	
	
	
	
	// METHODS
	
	@Override
	public Object get()
	{
		// Declared as FullScreenInventoryBase so that the assignments below target that type's
		// fields.
		FullScreenInventoryBase instance = new ZenmeViaImpl(listenerProvider.get());
		instance.activity = activityProvider.get();
		instance.config = configProvider.get();
		instance.environmentInfo = inventoryProvider.get();
		// The scope from ioDispatcherProvider goes into mainScope, and the one from
		// mainDispatcherProvider goes into defaultScope. Both are CoroutineScope, so exchanging
		// these two lines would still compile but would swap which scope the instance uses.
		instance.mainScope = ioDispatcherProvider.get();
		instance.defaultScope = mainDispatcherProvider.get();
		instance.mainDispatcher = scopeProvider.get();
		instance.lifecycle = lifecycleProvider.get();
		instance.session = sessionProvider.get();
		instance.connectivityObserver = connectivityProvider.get();
		// The adapter goes through a method call, not a field, as the last step before the
		// instance is returned.
		instance.setAdapter(adProvider.get());
		return instance;
	}
}
