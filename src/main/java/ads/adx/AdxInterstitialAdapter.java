/*
 * Loads and shows Ad Manager interstitials. loadAd builds a request, using targeting and a
 * screen-sized AdSize in dp when targeting exists and a plain request otherwise. requestAd then
 * starts the load. InterstitialLoadCallback stores the loaded ad, wires its paid events into
 * revenue params and calls closeAd, or it maps a failure through ErrorMapper to showAd. presentAd
 * later shows the stored ad with an InterstitialContentCallback, which forwards clicks,
 * impressions, dismissal and show failures back to the adapter.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import interstitial.BaseInterstitialAd2;
import ads.reporting.AdEventListener;
import ads.marker.LoggerProvider;
import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.ads2.AdRevenueParamsKt;
import app.filter.AdapterFilter;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.ErrorReason;

public class AdxInterstitialAdapter extends BaseInterstitialAd2 implements PriceThresholdProvider, BidAdapter {

    public final ErrorMapper errorMapper;

    public final AdxRequestManager adFactory;
    public final ConsentConfigurer consentConfigurer;

    public AdManagerInterstitialAd interstitialAd;

    public InterstitialLoadCallback interstitialListener;
    public InterstitialContentCallback contentCallback;

    public final AdxPayloadData payloadData;
    public final AdxPlacementData placementData;

    public AdxInterstitialAdapter(@NonNull String name,
                           @NonNull String networkId,
                           boolean enabled,
                           int loadTimeout,
                           @NonNull Map<String, String> placement,
                           @NonNull Map<String, Object> payload,
                           @NonNull List<AdapterFilter> filters,
                           @NonNull AppServices services,
                           @NonNull TaskExecutor taskExecutor,
                           @NonNull AdEventListener listener,
                           @NonNull AdxRequestManager adFactory,
                           @NonNull ConsentConfigurer consentConfigurer,
                           double slotThreshold) {
        super(name, networkId, enabled, loadTimeout, filters, services, taskExecutor, listener, slotThreshold);
        this.adFactory = adFactory;
        this.consentConfigurer = consentConfigurer;
        this.placementData = AdxPlacementData.AdxPlacementFactory.fromMap(placement);
        this.payloadData  = AdxPayloadData.AdxPayloadFactory.fromMap(payload);
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Only references are dropped here; no destroy call is made on the ad.
        interstitialAd = null;
        interstitialListener = null;
        contentCallback = null;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        final String mId = placementData.getPlacement();
        // Each load gets its own callback object.
        interstitialListener = new InterstitialLoadCallback();
        AdManagerAdRequest adRequest;
        if(adData.getTargeting() !=null){
            // The size is the full screen in dp; for example, 1080 by 2400 px at density 3.0 gives
            // 360 by 800.
            adRequest = adFactory.buildBannerRequest(
                    activity.getApplicationContext(),
                    enabled,
                    appServices,
                    consentConfigurer,
                    adData.getTargeting(),new AdSize((int) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density), (int) (activity.getResources().getDisplayMetrics().heightPixels / activity.getResources().getDisplayMetrics().density)),payloadData);

        } else{
            adRequest = adFactory.buildRequest(
                    activity.getApplicationContext(),
                    enabled,
                    appServices,
                    consentConfigurer,
                    payloadData
            );
        }
        // A null initialization listener makes requestAd start the load immediately.
        requestAd(activity, null, adFactory, activity, mId, interstitialListener, adRequest);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public void initialize(@NonNull Activity activity) {
        adFactory.initialize(activity,null);
    }

    @Override
    public void presentAd(@NonNull Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The ad exists only after a successful load. Otherwise an AD_NOT_READY error is posted to
        // the main thread instead of showing.
        if (interstitialAd != null) {
            // A new content callback is created per show and kept in a field until cleanup.
            contentCallback = new InterstitialContentCallback(this, errorMapper);
            // Readiness is signalled before show is called.
            notifyReady();
            AdManagerInterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.setImmersiveMode(true);
                ad.setFullScreenContentCallback(contentCallback);
                ad.show(activity);
            }
        } else {
            taskExecutor.runOnMainThread(
                    () -> showAd(new ErrorReason(
                            AdErrorCode.AD_NOT_READY,
                            "Adx ad not ready to show ad.")));
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public static class InterstitialContentCallback extends FullScreenContentCallback {
        public final AdxInterstitialAdapter adapter;

        /**
         * The error mapper argument is not stored; show failures are reported with
         * AdErrorCode.OTHER.
         */
        public InterstitialContentCallback(@NonNull AdxInterstitialAdapter adapter, @NonNull ErrorMapper errorMapper) {
            this.adapter = adapter;
        }

        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
           adapter.notifyClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad has been dismissed.
            adapter.dispatchFlag(true);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError errorCode) {
            // Called when ad fails to show.
            ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, errorCode.getMessage());
            // The failure is posted to the main thread before showAd is called.
            adapter.taskExecutor.runOnMainThread(() -> adapter.showAd(reason));
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            adapter.notifyImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
        }
    }


    public class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Objects.requireNonNull(LoggerProvider.getLogger());
             String msg = Integer.toString(loadAdError.getCode());
            // The interstitialAd field is set only by onAdLoaded and cleared by cleanup, so here
            // it holds an earlier load's ad or null.
            if (interstitialAd != null && interstitialAd.getResponseInfo() != null) {
                List<AdapterResponseInfo> adapterResponseInfos = interstitialAd.getResponseInfo().getAdapterResponses();
                for (AdapterResponseInfo adapterResponseInfo : adapterResponseInfos) {
                    if (adapterResponseInfo.getAdError() != null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    }
                }
            }
            showAd(errorMapper.mapError(msg, loadAdError.getMessage()));
        }

        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // The ad must be stored before closeAd, because presentAd reads this field to decide
            // whether it can show.
            AdxInterstitialAdapter.this.interstitialAd = interstitialAd;
            // The paid listener reads response info from the loaded ad itself, so it does not
            // depend on the field later being cleared.
            interstitialAd.setOnPaidEventListener(adValue -> dispatchParams(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, interstitialAd.getResponseInfo()))));

            if (interstitialAd.getResponseInfo() != null) {
                List<AdapterResponseInfo> adapterResponseInfos = interstitialAd.getResponseInfo().getAdapterResponses();
                for (AdapterResponseInfo adapterResponseInfo : adapterResponseInfos) {
                    if (adapterResponseInfo.getAdError() != null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());
                    }
                }
            }
            closeAd();
        }
    }

    public void requestAd(Context app,
                   @Nullable OnInitializationCompleteListener initializationCompleteListener,
                   @NonNull AdxRequestManager facebookRequestManager,
                   @NonNull Activity mIdCallerProxy,
                   @NonNull String placement,
                   @NonNull AdManagerInterstitialAdLoadCallback interstitialAdLoadCallback,
                   @NonNull AdManagerAdRequest adRequest) {


        if (initializationCompleteListener == null) {
            // The load is asynchronous, and its outcome arrives only through the given callback.
            AdManagerInterstitialAd.load(mIdCallerProxy, placement, adRequest, interstitialAdLoadCallback);
        } else {
            // This mirrors the banner path: a true result runs the listener at once with a null
            // status, and a false result reports code "0" as SDK_INTERNAL_ERROR.
            boolean initialized = facebookRequestManager.initialize(mIdCallerProxy,initializationCompleteListener);
            String msg = "0";
            if (initialized) {
                initializationCompleteListener.onInitializationComplete(null);
            } else {
                showAd(errorMapper.mapError(msg, "Adx was not initialized"));
            }
        }
    }

    @NonNull
    @Override
    public Map<String, Object> getThresholdMap() {

        Map<String, Object> info = new HashMap<>();
        // The map has the single key "price_threshold", whose value is the threshold from the
        // payload.
        info.put("price_threshold", payloadData.getPriceThresholdForAdAdapter());
        return info;
    }

    @Nullable
    @Override
    public Map<String, Object> getExtras(@NonNull Context context) {
        return null;
    }

}
