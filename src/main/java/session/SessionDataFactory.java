/*
 * A Dagger factory whose shared Holder instance returns a new PrefsMigration on every get call.
 */
package session;

import dagger.internal.Factory;

public final class SessionDataFactory implements Factory {

    public static final class Holder {
        public static final SessionDataFactory instance = new SessionDataFactory();
    }

    @Override
    public Object get() {
        return new PrefsMigration();
    }
}
