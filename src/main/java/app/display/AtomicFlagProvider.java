/*
 * Dagger factory whose get builds a new AtomicFlag on every call; Holder keeps one shared factory
 * instance.
 */
package app.display;

import dagger.internal.Factory;

public final class AtomicFlagProvider implements Factory {

  @Override
  public Object get() {
    return new AtomicFlag();
  }

  public static final class Holder {
    public static final AtomicFlagProvider instance = new AtomicFlagProvider();
  }
}
