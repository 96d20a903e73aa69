/*
 * Loads and shows Google Ad Manager native ads. loadAd creates a loaded listener and an
 * AdListener, builds a request, and hands them to loadNativeAd, which loads at once or, given an
 * initialization listener, once the SDK is ready. The loaded listener stores the ad in nativeAd
 * and reports closeAd. onShow2 later fills the caller's views from that ad, inflates a
 * NativeAdView into the container and calls notifyReady, or reports an error through showAd on the
 * main thread. Both listeners hold the adapter weakly, so callbacks that arrive after it is
 * collected do nothing.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixtenix.hank2.R;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import app.adapter.ActivityAdCallback;
import app.ads.AppServices;
import app.ads.api.NativeViewHolder;
import app.ads.dispatch.BidAdapter;
import app.ads2.AdRevenueParamsKt;
import app.filter.AdapterFilter;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import ads.mediation2.AbstractAdAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import errors.AdErrorCode;
import errors.ErrorReason;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

/**
 * Native ad adapter. nativeAd stays null until the SDK delivers an ad, and cleanup sets it back to
 * null.
 */
public class NativeAdapter extends AbstractAdAdapter implements PriceThresholdProvider, BidAdapter {
    /**
     * invalidate destroys the ad without clearing this field.
     */
    public NativeAd nativeAd;
    /**
     * Both listeners are recreated on each loadAd, and LoadInitListener reads them when
     * initialization completes.
     */
    public NativeAdListener nativeAdListener;
    public NativeAdLoadedListener nativeLoadedListener;
    /**
     * Passed in by the caller rather than looked up by networkTag as in BannerAdapter.
     */
    public AdxRequestManager sdkManager;
    public ConsentConfigurer config;
    public AdxPlacementData placementData;
    public AdxPayloadData payloadData;
    public ErrorMapper errorMapper;

    /**
     * These parameters go to the base constructor as they stand; only adCfg and paymentCfg are
     * parsed here.
     */
    public NativeAdapter(String appId, String adapterId, boolean singleton, int threshType, Map<String, String> adCfg, Map<String, Object> paymentCfg, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, AdxRequestManager adxMgr, ConsentConfigurer config, double priceThreshold) {
        super(appId, adapterId, singleton, threshType, filters, appServices, tasks, callbackDispatcher, priceThreshold);
        this.sdkManager = adxMgr;
        this.config = config;
        this.placementData = AdxPlacementData.AdxPlacementFactory.fromMap(adCfg);
        this.payloadData = AdxPayloadData.AdxPayloadFactory.fromMap(paymentCfg);
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public void cleanup() {
        this.nativeAd = null;
    }

    @Override
    public void loadAd(Activity activity) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        String adUnitId = this.placementData.getPlacement();
        this.nativeLoadedListener = new NativeAdLoadedListener(this);
        this.nativeAdListener = new NativeAdListener(this, this.errorMapper);
        AdManagerAdRequest request;
        // With targeting, the int casts drop the fractions of the screen size in dp. For example,
        // a 1080 by 2340 pixel screen at density 2.625 gives 411 by 891.
        if (this.adData.getTargeting() != null) {
            // Request size is the screen size in density-independent pixels
            request = this.sdkManager.buildBannerRequest(activity.getApplicationContext(), this.enabled, this.appServices, this.config, this.adData.getTargeting(), new AdSize((int) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density), (int) (activity.getResources().getDisplayMetrics().heightPixels / activity.getResources().getDisplayMetrics().density)), this.payloadData);
        } else {
            // Without targeting, no size is sent with the request.
            request = this.sdkManager.buildRequest(activity.getApplicationContext(), this.enabled, this.appServices, this.config, this.payloadData);
        }
        // A null listener selects the direct load path; FacebookNativeAdapter overrides
        // loadNativeAd and substitutes a LoadInitListener.
        loadNativeAd(activity, null, this.sdkManager, adUnitId, request);
        Logger logger2 = LoggerProvider.getLogger();
        Objects.requireNonNull(logger2);
    }

    public static class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        /**
         * A weak reference does not keep the adapter reachable; each use calls get() again and
         * skips the work when it returns null.
         */
        public final WeakReference<NativeAdapter> adapterRef;

        public NativeAdLoadedListener(NativeAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            if (this.adapterRef.get() != null) {
                this.adapterRef.get().nativeAd = nativeAd;
                // Paid events are reported as revenue params of the adapter that is still reachable.
                this.adapterRef.get().nativeAd.setOnPaidEventListener(adValue -> {
                    if (this.adapterRef.get() != null) {
                        // The lambda uses the captured nativeAd, not the field, so the response
                        // info belongs to the ad that earned the revenue even after a later load
                        // replaces the field.
                        this.adapterRef.get().dispatchParams(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, nativeAd.getResponseInfo())));
                    }
                });
            }
            // Success is reported through closeAd, with the reference checked again because it may
            // have been cleared since the first check.
            if (this.adapterRef.get() != null) {
                this.adapterRef.get().closeAd();
            }
        }
    }

    public static class NativeAdListener extends AdListener {
        public final WeakReference<NativeAdapter> adapterRef;
        /**
         * The mapper is also held weakly; a failure is reported only while both the adapter and
         * the mapper are still reachable.
         */
        public final WeakReference<ErrorMapper> errorMapperRef;

            public NativeAdListener(NativeAdapter adapter, ErrorMapper mapper) {
                this.adapterRef = new WeakReference<>(adapter);
                this.errorMapperRef = new WeakReference<>(mapper);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClicked() {
                Logger logger = LoggerProvider.getLogger();
                Objects.requireNonNull(logger);
                if (this.adapterRef.get() != null) {
                    // Unlike BannerAdapter, every click is forwarded; there is no once-per-load
                    // flag.
                    this.adapterRef.get().notifyClicked();
                }
            }

            /**
             * Closing and opening only log here and change no state.
             */
            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                Logger logger = LoggerProvider.getLogger();
                Objects.requireNonNull(logger);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(LoadAdError error) {
                Logger logger = LoggerProvider.getLogger();
                error.getCode();
                Objects.requireNonNull(logger);
                if (this.adapterRef.get() != null && this.errorMapperRef.get() != null) {
                    // For example, code 3 is mapped as the string "3" together with the SDK's
                    // message.
                    String errorCode = Integer.toString(error.getCode());
                    NativeAdapter adapter = this.adapterRef.get();
                    ErrorMapper mapper = this.errorMapperRef.get();
                    String message = error.getMessage();
                    error.getDomain();
                    adapter.showAd(mapper.mapError(errorCode, message));
                }
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdImpression() {
                Logger logger = LoggerProvider.getLogger();
                Objects.requireNonNull(logger);
                if (this.adapterRef.get() != null) {
                    this.adapterRef.get().notifyImpression();
                }
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdOpened() {
                Logger logger = LoggerProvider.getLogger();
                Objects.requireNonNull(logger);
            }
        }

    @Override
    public void invalidate() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        // Destroys the ad if one is loaded and then dispatches the true flag; the field itself is
        // left set.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        dispatchFlag(true);
    }

    public void initialize(Activity activity) {
        // Starts SDK initialization through the manager without a completion listener.
        this.sdkManager.initialize(activity, null);
    }

    /**
     * Checks run in this order: no ad, then no headline, then no call to action, and each failure
     * ends with showAd on the main thread. A missing body only hides the description. Text is
     * filled in as each check passes, so a missing call to action still leaves the title set.
     */
    @Override
    public void onShow2(Activity activity, ActivityAdCallback callback, NativeViewHolder fitter) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd == null) {
            Logger logger2 = LoggerProvider.getLogger();
            Objects.requireNonNull(logger2);
            ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, "Admob native not ready to show");
            this.taskExecutor.runOnMainThread(() -> showAd(reason));
            return;
        }
        // The holder's views must really be a LinearLayout, ImageView, TextView and Button, or
        // these casts throw.
        LinearLayout adsContainer = (LinearLayout) fitter.adsContainer;
        ImageView icon = (ImageView) fitter.iconView;
        TextView title = (TextView) fitter.titleView;
        TextView description = (TextView) fitter.descriptionView;
        Button callToAction = (Button) fitter.ctaButton;
        // The icon is optional; without a drawable, the icon view keeps whatever it already
        // showed.
        if (nativeAd.getIcon() != null && this.nativeAd.getIcon().getDrawable() != null) {
            icon.setImageDrawable(this.nativeAd.getIcon().getDrawable());
        }
        if (this.nativeAd.getHeadline() != null) {
            title.setText(this.nativeAd.getHeadline());
            if (this.nativeAd.getCallToAction() != null) {
                callToAction.setText(this.nativeAd.getCallToAction());
                if (this.nativeAd.getBody() != null) {
                    description.setText(this.nativeAd.getBody());
                } else {
                    // 8 is View.GONE, so the description also gives up its space in the layout.
                    description.setVisibility(8);
                    Logger logger3 = LoggerProvider.getLogger();
                    Objects.requireNonNull(logger3);
                }
                // Ready is signalled before the ad view is inflated and attached.
                notifyReady();
                LayoutInflater inflater = activity.getLayoutInflater();
                AdxRequestManager adxMgr = this.sdkManager;
                NativeAd nativeBannerAd = this.nativeAd;
                Objects.requireNonNull(adxMgr);
                // Inflated without a parent, then given match-parent (-1) layout params before it
                // is added to the container.
                NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.google_native_adview, (ViewGroup) null);
                adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                MediaView mediaView = (MediaView) adView.findViewById(R.id.google_native_ad_media_view);
                // Media content is optional; the media view is registered with the ad view either
                // way.
                if (nativeBannerAd.getMediaContent() != null) {
                    mediaView.setMediaContent(nativeBannerAd.getMediaContent());
                }
                adView.setMediaView(mediaView);
                // The holder's own views become the ad's icon, headline and call-to-action views
                // before the ad is bound with setNativeAd.
                adView.setIconView(icon);
                adView.setHeadlineView(title);
                adView.setCallToActionView(callToAction);
                adView.setNativeAd(nativeBannerAd);
                adsContainer.addView(adView);
                Logger logger4 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger4);
                return;
            }
            Logger logger5 = LoggerProvider.getLogger();
            Objects.requireNonNull(logger5);
            ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, "Admob unifiedNativeAd callToAction empty, returning false");
            this.taskExecutor.runOnMainThread(() -> showAd(reason));
            return;
        }
        Logger logger6 = LoggerProvider.getLogger();
        Objects.requireNonNull(logger6);
        // A missing headline is classed as AD_INCOMPLETE, while a missing ad or call to action is
        // classed as OTHER.
        ErrorReason reason = new ErrorReason(AdErrorCode.AD_INCOMPLETE, "Admob unifiedNativeAd headline empty, returning false");
        this.taskExecutor.runOnMainThread(() -> showAd(reason));
    }

    /**
     * Makes the same three-way choice as BannerAdapter.loadBannerAd. With no listener, it loads at
     * once with the application context. A true result from initialize runs the listener
     * immediately with a null status, so the listener must be a LoadInitListener. A false result
     * reports code "0" through showAd.
     */
    public void loadNativeAd(Activity activity, OnInitializationCompleteListener onInitializationCompleteListener, AdxRequestManager adxRequestManager, String adUnitId, AdManagerAdRequest adRequest) {
        if (onInitializationCompleteListener == null) {
            adxRequestManager.loadNativeAd(activity.getApplicationContext(), adUnitId, this.nativeLoadedListener, this.nativeAdListener, adRequest);
        } else if (adxRequestManager.initialize(activity, onInitializationCompleteListener)) {
            ((LoadInitListener) onInitializationCompleteListener).onInitializationComplete(null);
        } else {
            showAd(this.errorMapper.mapError(String.valueOf(0), "Adx was not initialized"));
        }
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholds = new HashMap<>();
        // Single key, read from the parsed payment settings.
        thresholds.put("price_threshold", this.payloadData.getPriceThresholdForAdAdapter());
        return thresholds;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // Returns null, not an empty map.
        return null;
    }
}
