/*
 * Dagger factory whose get builds a new AdEventListener store on every call, with one shared
 * factory kept in InstanceHolder.
 */
package ads.result.store;

import dagger.internal.Factory;

public final class DefaultAdResultStoreFactory implements Factory {
    @Override
    public Object get() {
        return new AdEventListener();
    }

    public static final class InstanceHolder {
        public static final DefaultAdResultStoreFactory instance = new DefaultAdResultStoreFactory();
    }
}
