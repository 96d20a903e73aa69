/*
 * Dagger factory that returns a new DefaultDisplayStateHolder from each get; Holder keeps one
 * shared factory instance.
 */
package app.display;

import dagger.internal.Factory;

public final class DefaultFlagProvider implements Factory {

  @Override
  public Object get() {
    return new DefaultDisplayStateHolder();
  }

  public static final class Holder {
    public static final DefaultFlagProvider instance = new DefaultFlagProvider();
  }
}
