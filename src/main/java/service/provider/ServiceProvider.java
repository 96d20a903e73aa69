/*
 * A Dagger Factory whose get() builds a new LocaleProvider on each call; SingletonHolder keeps one
 * shared factory.
 */
package service.provider;

import dagger.internal.Factory;

public final class ServiceProvider implements Factory {

    public static final class SingletonHolder {
        public static final ServiceProvider INSTANCE = new ServiceProvider();
    }

    @Override
    public Object get() {
        return new LocaleProvider();
    }
}
