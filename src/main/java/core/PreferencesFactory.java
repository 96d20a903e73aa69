/*
 * Dagger factory that creates a new HeartbeatRepository on each get() from a SharedPreferences
 * instance and a coroutine dispatcher, both resolved at call time.
 */
package core;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<CoroutineDispatcher> loggerProvider;

  public PreferencesFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> loggerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Order matters here: preferences first, dispatcher second.
   */
  @Override
  public Object get() {
    return new HeartbeatRepository(preferencesProvider.get(), loggerProvider.get());
  }
}
