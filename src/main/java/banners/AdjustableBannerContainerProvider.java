/*
 * Dagger factory that hands out a new AdjustableBannerContainer on each get call.
 */
package banners;

import dagger.internal.Factory;

public final class AdjustableBannerContainerProvider implements Factory {

    public static final class InstanceHolder {
        /**
         * The shared provider is built when InstanceHolder is first used.
         */
        public static final AdjustableBannerContainerProvider INSTANCE = new AdjustableBannerContainerProvider();
    }

    public AdjustableBannerContainerProvider() {
    }

    @Override
    public Object get() {
        return new AdjustableBannerContainer();
    }
}
