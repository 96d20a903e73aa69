package app.ixbevan;

import android.app.Activity;

import app.adlisteners.AdAdapter2;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a IxbeVanImpl from three injected providers; each get() call creates a new instance.
 */
public final class ServiceFactory implements Factory {
  public final Provider<CoroutineScope> configProvider;

  public final Provider<AdAdapter2> analyticsProvider;

  public final Provider<Activity> activityProvider;

  public ServiceFactory(Provider<CoroutineScope> configProvider,
      Provider<AdAdapter2> analyticsProvider, Provider<Activity> activityProvider) {
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    // Providers are resolved on every call, so each instance gets whatever they yield at that
    // moment; argument order must match the IxbeVanImpl constructor.
    return new IxbeVanImpl(configProvider.get(), analyticsProvider.get(), activityProvider.get());
  }
}
