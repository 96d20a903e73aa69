/*
 * Describes the SuperAwesome rewarded-ad integration to the ad framework: a fixed SDK id, the
 * REWARDED type, the DEFAULT implementation id and a non-static integration. It also builds
 * adapters on demand.
 */
package ads.adapters2;

import ad.type.AdType;

import app.ads.AppServices;
import app.ads.api.AdProvider;

import java.util.Map;

public class SuperAwesomeAdapterFactory extends AdMobAdapterBase {

  public SuperAwesomeAdapterFactory(AppServices services) {
  }

  @Override
  public String getSdkId() {
    return "SuperAwesome";
  }

  @Override
  public AdType getAdType() {
    return AdType.REWARDED;
  }

  @Override
  public String getImplementationId() {
    return "DEFAULT";
  }

  @Override
  public boolean isStaticIntegration() {
    return false;
  }

  @Override
  public AdProvider create(Map<String, String> parameters, Map<String, Object> extras,
      boolean foregroundRequest) {
    // Each call returns a new adapter for the placement in parameters, and every adapter uses the
    // manager returned by getInstance.
    return new SuperAwesomeRewardedAd(parameters, SuperawesomeSdkManager.getInstance());
  }
}
