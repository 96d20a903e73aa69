package ads.adapters2;

import android.app.Activity;

import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;

import ads.marker.LoggerProvider;

import adloading.AdLoader;
import adsdk.AdEvent;
import ads.callback.AdEventListener;
import adsdk.AdLoadTask;
import adsdk.SdkSetup;
import adsession.AdSession;
import adui.CloseButtonState;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.sdk.publisher.b_2;

/**
 * Rewarded adapter for the SuperAwesome SDK. It works through static state keyed by placement id,
 * so a load must come before each show.
 */
public class SuperAwesomeRewardedAd implements AdAdapter2 {

  public final SuperawesomePlacementData placementData;
  public final SuperawesomeSdkManager initializer;
  public AdCallback callback;
  public b_2 interstitial;

  public SuperAwesomeRewardedAd(Map<String, String> parameters,
      SuperawesomeSdkManager initializer) {
    this.placementData = SuperawesomePlacementData.Companion.a(parameters);
    this.initializer = initializer;
  }

  @Override
  public void showAd(Activity activity) {
    Objects.requireNonNull(LoggerProvider.getMarker());

    boolean success = false;
    // Showing needs a prior load on this instance and an SAAd stored under this placement id. The
    // placeholder Object put there by load does not count.
    if (interstitial != null) {
      int id = placementData.getId();
      if (b_2.c.get(id) instanceof SAAd) {
        b_2.b(placementData.getId(), activity);
        success = true;
      }
    }
    // Each show attempt reports exactly one outcome: a not-ready error, or closed right after the
    // show call returns.
    if (!success) {
      callback.onShowError(new ErrorReason(AdErrorCode.AD_NOT_READY,
          "Rewarded ad not available"));
    } else {
      callback.onAdClosed();
    }

    Objects.requireNonNull(LoggerProvider.getMarker());
  }

  @Override
  public void destroy() {
    interstitial = null;
  }

  @Override
  public void load(Activity activity, AdCallback callback) {
    Objects.requireNonNull(LoggerProvider.getMarker());

    // These settings and the listener are static, so the callback from the latest load receives
    // the events for every placement.
    b_2.g = false;
    this.callback = callback;
    RewardedEventListener listener = new RewardedEventListener(callback);
    initializer.initialize(activity);
    b_2 interstitial = new b_2();
    b_2.d = listener;
    b_2.f = CloseButtonState.VisibleWithDelay;
    b_2.e = true;
    int id = placementData.getId();
    Map options = Collections.emptyMap();
    try {
      SdkSetup.initialize(activity.getApplication());
    } catch (Exception e) {
      e.getMessage();
    }
    HashMap<Integer, Object> loadingAds = b_2.c;
    // The id is claimed with a placeholder before the request starts. A second load for the same
    // id therefore starts no new request and reports adAlreadyLoaded to the current listener
    // instead.
    if (!loadingAds.containsKey(id)) {
      loadingAds.put(id, new Object());
      AdSession session = new AdSession(activity);
      AdLoader loader = b_2.a(activity);
      loader.execute(new AdLoadTask(loader, session, id, options));
    } else {
      AdEventListener currentListener = b_2.d;
      if (currentListener != null) {
        currentListener.onEvent(id, AdEvent.adAlreadyLoaded);
      }
    }
    this.interstitial = interstitial;

    Objects.requireNonNull(LoggerProvider.getMarker());
  }

  @Override
  public void bindActivity(Activity activity) {
  }

  public static class RewardedEventListener implements AdEventListener {

    public final AdCallback callback;

    public RewardedEventListener(AdCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onEvent(int placementId, AdEvent event) {
      // Both load-failure branches report NO_FILL and differ only in their message.
      SdkErrorCode errorCode = SdkErrorCode.NO_FILL;
      // cases follow the declaration order of AdEvent
      switch (event.ordinal()) {
        case 0:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onAdLoaded();
          break;

        case 1:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onLoadError(new AdErrorInfo(errorCode, "No fill"));
          break;

        case 2:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onLoadError(new AdErrorInfo(errorCode,
              "Superawesome failed to load ad from placement " + placementId));
          break;

        // Ordinal 3 has no case and falls through to default, so that event reaches no callback.
        case 4:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onAdShown();
          break;

        case 5:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onShowError(new ErrorReason(AdErrorCode.OTHER,
              "Superawesome failed to show ad from placement " + placementId));
          break;

        case 6:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onAdClicked();
          break;

        case 7:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onAdRewarded();
          break;

        case 8:
          Objects.requireNonNull(LoggerProvider.getMarker());
          callback.onAdExpired();
          break;

        default:
          break;
      }
    }
  }
}
