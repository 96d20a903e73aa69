/*
 * Selects the ad type and builds the matching AdMob provider from an integer variant: 0 gives a
 * banner adapter, 1 an MREC adapter, and any other value a rewarded loader. Each create() call
 * builds a new provider with its own request factory and config reader over the stored app
 * services.
 */
package admob;

import java.util.Map;

import ads.adapters2.AdMobAdapterBase;

import app.ads.AppServices;

import app.ads.api.AdProvider;

import ad.type.AdType;

public class BannerAdapterFactory extends AdMobAdapterBase {

    public final int variant; // 0 - Banner; 1 - mRec; 2 - REWARDED
    public AppServices appServices;

    public BannerAdapterFactory(AppServices appServices, int variant) {
        this.variant = variant;
        this.appServices = appServices;
    }

    @Override
    public AdType getAdType() {
        // Any variant other than 0 or 1, for example 5, reports REWARDED, which matches the branch
        // create() takes.
        if (variant == 0) {
            return AdType.BANNER;
        } else if (variant == 1){
            return AdType.MREC;
        } else {
            return AdType.REWARDED;
        }
    }

    @Override
    public AdProvider create(Map placementData, Map runtimeConfig, boolean targeted) {
        final AppServices host = appServices;
        if (variant == 0) {
            return new BannerAdapter(placementData, runtimeConfig, targeted, new AdRequestFactory(), new AdConfigReader(host, "AdMob"), host);
        } else if (variant == 1){
            return new MrecAdapter(placementData, runtimeConfig, targeted, new AdRequestFactory(), new AdConfigReader(host, "AdMob"), host);
        } else {
            // The rewarded loader receives only the config reader's view of the app services, not
            // the services as a separate argument.
            return new RewardedAdLoader(placementData, runtimeConfig, targeted, new AdRequestFactory(), new AdConfigReader(host, "AdMob"));
        }
    }
}
