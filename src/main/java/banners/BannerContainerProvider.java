/*
 * Dagger factory that returns a new StaticBannerContainer from each get call.
 */
package banners;

import dagger.internal.Factory;

public final class BannerContainerProvider implements Factory {

    public static final class InstanceHolder {
        /**
         * The single shared provider is created when InstanceHolder is first accessed.
         */
        public static final BannerContainerProvider INSTANCE = new BannerContainerProvider();
    }

    public BannerContainerProvider() {
    }

    @Override
    public Object get() {
        return new StaticBannerContainer();
    }
}
