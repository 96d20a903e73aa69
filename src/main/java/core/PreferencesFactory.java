package core;

import android.content.SharedPreferences;

import coroutines.MainDispatcher;

import inject.Provider;

import binding.Factory;

/**
 * Produces a new HeartbeatRepository on each get() from the shared preferences and the main
 * dispatcher.
 */
public final class PreferencesFactory implements Factory {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<MainDispatcher> loggerProvider;

  public PreferencesFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MainDispatcher> loggerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    return new HeartbeatRepository(preferencesProvider.get(), loggerProvider.get());
  }
}
