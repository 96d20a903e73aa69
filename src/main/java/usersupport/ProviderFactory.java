/*
 * Dagger factory that returns a new UserSupportMigration on each get(); Holder keeps one shared
 * factory instance.
 */
package usersupport;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {

    @Override
    public Object get() {
        return new UserSupportMigration();
    }

    public static final class Holder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
