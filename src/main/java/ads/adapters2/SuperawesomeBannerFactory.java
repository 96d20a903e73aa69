/*
 * Registers the SuperAwesome banner adapter: it reports the BANNER ad type and the "SuperAwesome"
 * SDK id, and each create() call returns a new adapter built on the shared SDK manager.
 */
package ads.adapters2;

import java.util.Map;

import app.ads.AppServices;
import app.ads.api.AdProvider;

import ad.type.AdType;

public class SuperawesomeBannerFactory extends AdMobAdapterBase {

    /**
     * The services argument is not kept or used.
     */
    public SuperawesomeBannerFactory(final AppServices app) {
        // intentionally empty
    }

    @Override
    public String getSdkId() {
        return "SuperAwesome";
    }

    @Override
    public AdProvider create(final Map<String, String> adSpecificParams,
                             final Map<String, Object> globalParams,
                             final boolean userShouldBeTagForChildDirected) {
        final var sw = SuperawesomeSdkManager.getInstance();
        return new SuperawesomeBannerAdapter(adSpecificParams, sw);
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }

    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }

    @Override
    public boolean isStaticIntegration() {
        return false;
    }
}
