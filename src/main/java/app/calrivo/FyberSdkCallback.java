/*
 * Function1 that runs one of three actions, chosen by actionType, and casts target to the matching
 * type. Case 0 clears an IxbeNiaPlugin's native-ad loading flag. Case 1 forwards to the analytics
 * DAO's setImmediate default implementation. Any other value treats the argument as the Fyber
 * SDK's initialization result: on true it wires a controller and an ad spot onto the adapter and
 * requests an ad, and on false it reports SDK_NOT_INITIALIZED.
 */
package app.calrivo;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDaoImpl;

import errors.AdErrorInfo;
import errors.SdkErrorCode;
import continuations.Continuation;

import java.util.Objects;

import functions.Function1;

import fyberadapter.FyberConsentHelper;
import fyberadapter.FyberFullscreenAdapter;

public final class FyberSdkCallback implements Function1 {
  public final int actionType;
  public final Object target;

  public FyberSdkCallback(Object target, int actionType) {
    this.actionType = actionType;
    this.target = target;
  }

  @Override
  public final Object invoke(Object result) {
    switch (actionType) {
      case 0:
        IxbeNiaPlugin plugin = (IxbeNiaPlugin) target;
        // If the manager is null this throws NullPointerException, and the loading flag stays set.
        Objects.requireNonNull(plugin.ixbeNiaManager);
        plugin.nativeAdLoading.set(false);
        return null;
      case 1:
        return O7AnalyticsEventsDao.DefaultImpls.setImmediate((O7AnalyticsEventsDaoImpl) target, (Continuation) result);
      default:
        FyberFullscreenAdapter adapter = (FyberFullscreenAdapter) target;
        // The result must be a non-null Boolean, because unboxing null throws
        // NullPointerException.
        if (((Boolean) result)) {
          FyberFullscreenAdapter.FullscreenEventsListener eventsListener = adapter.new FullscreenEventsListener(null);
          adapter.requestListener = adapter.new SpotRequestListener(null);
          Objects.requireNonNull(adapter.proxy);
          // The listeners are created first so that each can be attached as the controller and
          // then the spot are built.
          InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
          controller.setEventsListener(eventsListener);
          adapter.unitController = controller;
          Objects.requireNonNull(adapter.proxy);
          InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
          adSpot.setRequestListener(adapter.requestListener);
          adSpot.addUnitController(controller);
          // The spot gets the request listener and the controller before requestAd runs, and it is
          // stored on the adapter.
          adapter.adSpot = adSpot;
          Objects.requireNonNull(adapter.proxy);
          // Consent is applied before the request is sent, using the adapter's data-sharing
          // setting.
          FyberConsentHelper.applyConsent(adapter.appServices, adapter.consentFlag, adapter.payloadData.isDataSharingAllowed());
          adSpot.requestAd(new InneractiveAdRequest(adapter.placementData.getSlotId()));
        } else {
          SdkErrorCode sdkErrorCode = SdkErrorCode.SDK_NOT_INITIALIZED;
          adapter.onAdLoadFailed(new AdErrorInfo(sdkErrorCode, "Fyber SDK initialization failed"));
        }
        return null;
    }
  }
}
