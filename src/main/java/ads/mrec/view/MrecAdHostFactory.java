/*
 * Dagger factory whose get returns a new MrecAdHost on every call; InstanceHolder keeps one shared
 * factory.
 */
package ads.mrec.view;

import dagger.internal.Factory;

public final class MrecAdHostFactory implements Factory {
    @Override
    public Object get() {
        return new MrecAdHost();
    }

    public static final class InstanceHolder {
        public static final MrecAdHostFactory instance = new MrecAdHostFactory();
    }
}
