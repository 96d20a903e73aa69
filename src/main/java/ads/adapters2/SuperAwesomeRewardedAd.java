package ads.adapters2;

import android.app.Activity;

import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;

import ads.marker.LoggerProvider;


import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import java.util.Map;
import java.util.Objects;

import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;
import tv.superawesome.sdk.publisher.SAVideoAd;

/**
 * Rewarded adapter for the SuperAwesome SDK. It works through static state keyed by placement id,
 * so a load must come before each show.
 */
public class SuperAwesomeRewardedAd implements AdAdapter2 {

  public final SuperawesomePlacementData placementData;
  public final SuperawesomeSdkManager initializer;
  public AdCallback callback;
  public SAVideoAd interstitial;

  public SuperAwesomeRewardedAd(Map<String, String> parameters,
      SuperawesomeSdkManager initializer) {
    this.placementData = SuperawesomePlacementData.Companion.fromMap(parameters);
    this.initializer = initializer;
  }

  @Override
  public void showAd(Activity activity) {
    Objects.requireNonNull(LoggerProvider.getLogger());

    boolean success = false;
    // Showing needs a prior load on this instance and a loaded ad for this placement id.
    if (interstitial != null) {
      int id = placementData.getId();
      if (SAVideoAd.hasAdAvailable(id)) {
        SAVideoAd.play(id, activity);
        success = true;
      }
    }
    // Each show attempt reports exactly one outcome: a not-ready error, or shown right after the
    // show call returns.
    if (!success) {
      callback.onShowError(new ErrorReason(AdErrorCode.AD_NOT_READY,
          "Rewarded ad not available"));
    } else {
      callback.onAdShown();
    }

    Objects.requireNonNull(LoggerProvider.getLogger());
  }

  @Override
  public void destroy() {
    interstitial = null;
  }

  @Override
  public void load(Activity activity, AdCallback callback) {
    Objects.requireNonNull(LoggerProvider.getLogger());

    // These settings and the listener are static, so the callback from the latest load receives
    // the events for every placement. A second load for the same id starts no new request and
    // reports adAlreadyLoaded to the current listener instead.
    SAVideoAd.disableParentalGate();
    this.callback = callback;
    RewardedEventListener listener = new RewardedEventListener(callback);
    initializer.initialize(activity);
    SAVideoAd interstitial = new SAVideoAd();
    SAVideoAd.setListener(listener);
    SAVideoAd.enableCloseButtonWithDelay();
    SAVideoAd.enableBackButton();
    SAVideoAd.load(placementData.getId(), activity);
    this.interstitial = interstitial;

    Objects.requireNonNull(LoggerProvider.getLogger());
  }

  @Override
  public void bindActivity(Activity activity) {
  }

  public static class RewardedEventListener implements SAInterface {

    public final AdCallback callback;

    public RewardedEventListener(AdCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onEvent(int placementId, SAEvent event) {
      // Both load-failure branches report NO_FILL and differ only in their message.
      SdkErrorCode errorCode = SdkErrorCode.NO_FILL;
      // cases follow the declaration order of SAEvent
      switch (event.ordinal()) {
        case 0:
        case 3:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onAdLoaded();
          break;

        case 1:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onLoadError(new AdErrorInfo(errorCode, "No fill"));
          break;

        case 2:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onLoadError(new AdErrorInfo(errorCode,
              "Superawesome failed to load ad from placement " + placementId));
          break;

        // Ordinal 3 shares the case of ordinal 0, so that event is reported as loaded.
        case 4:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onAdImpression();
          break;

        case 5:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onShowError(new ErrorReason(AdErrorCode.OTHER,
              "Superawesome failed to show ad from placement " + placementId));
          break;

        case 6:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onAdClicked();
          break;

        case 7:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onAdRewarded();
          break;

        case 8:
          Objects.requireNonNull(LoggerProvider.getLogger());
          callback.onAdClosed();
          break;

        default:
          break;
      }
    }
  }
}
