/*
 * Creates a new StatusProvider with no dependencies on every get().
 */
package app.billing.notify;

import dagger.internal.Factory;

public final class StatusProviderFactory implements Factory {

    /**
     * The JVM initializes this holder on first access, which creates the one shared factory.
     */
    public static final class StatusProviderHolder {
        public static final StatusProviderFactory instance = new StatusProviderFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new StatusProvider();
    }
}
