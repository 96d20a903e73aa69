/*
 * A stateless Dagger factory, exposed as a Holder singleton created on first access, that returns
 * a fresh ActivityCounter on each get.
 */
package session;

import com.ixtenix.felis.core.session.ActivityCounter;

import dagger.internal.Factory;

public final class SessionFactory implements Factory {

    public static final class Holder {
        public static final SessionFactory instance = new SessionFactory();
    }

    @Override
    public Object get() {
        return new ActivityCounter();
    }
}
