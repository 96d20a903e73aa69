package app.ixbevan;

import android.app.Activity;

import app.adlisteners.AdListenerHub;

import coroutines.AppCoroutineScope;

import factory.InstanceFactory;

import inject.InstanceProvider;

/**
 * Builds a IxbeVanImpl from three injected providers; each get() call creates a new instance.
 */
public final class ServiceFactory implements InstanceFactory {
  public final InstanceProvider<AppCoroutineScope> configProvider;

  public final InstanceProvider<AdListenerHub> analyticsProvider;

  public final InstanceProvider<Activity> activityProvider;

  public ServiceFactory(InstanceProvider<AppCoroutineScope> configProvider,
      InstanceProvider<AdListenerHub> analyticsProvider, InstanceProvider<Activity> activityProvider) {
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
