/*
 * Selects the ad type and builds an AdMob full-screen provider from an integer variant: 0 gives an
 * interstitial adapter and any other value a native loader. Each create() call builds a new
 * provider with a fresh request factory and a config reader over the stored app services.
 */
package admob;

import java.util.Map;

import ads.adapters2.AdMobAdapterBase;

import app.ads.AppServices;

import app.ads.api.AdProvider;

import ad.type.AdType;

public class InterstitialAdapterFactory extends AdMobAdapterBase {


    public final int variant; // 0 - interstitial; 1 - native
    public AppServices appServices;

    public InterstitialAdapterFactory(AppServices appServices, int variant) {
        this.variant = variant;
        this.appServices = appServices;
    }

    @Override
    public AdType getAdType() {
        // Any non-zero variant, for example 2, reports NATIVE, which matches the branch create()
        // takes.
        if (variant == 0) {
            return AdType.INTERSTITIAL;
        } else {
            return AdType.NATIVE;
        }
    }

    @Override
    public AdProvider create(Map placementData, Map runtimeConfig, boolean targeted) {
        if (variant == 0) {
            return new InterstitialAdapter(placementData, runtimeConfig, targeted, new AdRequestFactory(), new AdConfigReader(appServices, "AdMob"));
        } else {
            return new NativeAdLoader2(placementData, runtimeConfig, targeted, new AdRequestFactory(), new AdConfigReader(appServices, "AdMob"));
        }
    }
}
