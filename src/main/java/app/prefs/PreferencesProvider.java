/*
 * Returns the SharedPreferences exposed by the wrapped component on each get() call and throws a
 * NullPointerException with a message if the component returns null.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.di.AppComponent2;

import inject.InstanceProvider;

import java.util.Objects;

public final class PreferencesProvider implements InstanceProvider {
  /**
   * Queried again on every get(); nothing is cached here.
   */
  public final AppComponent2 source;

  public PreferencesProvider(AppComponent2 source) {
    this.source = source;
  }

  @Override
  public Object get() {
    SharedPreferences preferences = source.preferences();
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
