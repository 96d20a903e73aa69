package ads.adx;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.ads2.AdRevenueParamsKt;
import app.rtb.BidInfo;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import ad.type.AdSize2;

/**
 * Banner adapter for Ad Manager views. Every loadAd makes a new listener and a new view, and
 * destroy releases the view.
 */
public class AdxBannerAdapter extends AbstractBannerAdapter implements PriceThresholdProvider, BidAdapter {
    public final ErrorMapper errorMapper;
    public final AdxRequestManager adFactory;
    public final ConsentConfigurer consentConfigurer;

    public AdManagerAdView adView;
    public AdListener adListener;
    public final AdxPayloadData payloadData;
    public final AdxPlacementData placementData;

    public AdxBannerAdapter(@NonNull String name,
                     @NonNull String networkId,
                     boolean enabled,
                     int maxRequestCount,
                     int impressionDelay,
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
        super(name, networkId, enabled, maxRequestCount, impressionDelay, loadTimeout, filters, services, taskExecutor, listener, slotThreshold);
        this.adFactory = adFactory;
        this.consentConfigurer = consentConfigurer;
        placementData = AdxPlacementData.AdxPlacementFactory.fromMap(placement);
        this.payloadData = AdxPayloadData.AdxPayloadFactory.fromMap(payload);
        errorMapper = new ErrorMapper();
    }

    /**
     * Returns FIT_PARENT only when device settings enable adaptive banners, the payload does not
     * disable them, and the view is absent or not 320 wide. The Amazon bid path in loadAd sets
     * 320x50, so such a load stays NORMAL.
     */
    @NonNull
    @Override
    public AdSize2 createBannerContainer(@NonNull Context context) {
        AdSize2 renderMode = AdSize2.NORMAL;
        if (appServices.appContextService.isSmartBannerEnabled()) {
            // a fixed 320 wide view keeps the normal mode
            if (adView == null || adView.getAdSize() == null || adView.getAdSize().getWidth() != 320) {
                // A null flag counts as not disabled; only an explicit TRUE keeps NORMAL.
                if (!Boolean.TRUE.equals(payloadData.getDisableAdaptiveBanners())) {
                    renderMode = AdSize2.FIT_PARENT;
                }
            }
        }
        return renderMode;
    }

    /**
     * Clearing the field makes getRenderMode and the failure listener see no view. A second call
     * skips the view and only clears the listener again.
     */
    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adListener = null;
    }

    /**
     * The builder fields hold these values as set here: width carries the request count, url the
     * adapter id, mimeType the ad unit id, with height fixed at -1 and timeout at 1.
     */
    @NonNull
    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int requests = requestCount.get();
        String id = networkName;
        String unitId = adData.adUnits.getId();
        int delay = getSlotIndex();
        AdInfoBuilder adInfo = new AdInfoBuilder(null);
        adInfo.width = requests;
        adInfo.height = -1;
        adInfo.url = id;
        adInfo.asset = ibaState;
        adInfo.delay = delay;
        adInfo.timeout = 1;
        adInfo.autoPlay = false;
        adInfo.muted = false;
        adInfo.mimeType = unitId;
        return adInfo;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Counted before the request is built, so loads that later fail are included.
        requestCount.incrementAndGet();
        final String mID = placementData.getPlacement();
        adListener = new BannerAdListener2();
        AdSize adSize;
        if (appServices.appContextService.isSmartBannerEnabled()) {
            // Both sides start at 0, so missing context or display metrics leaves adSizeWidth at
            // 0.
            int width = 0;
            int height = 0;
            Context context = activity.getApplicationContext();
            if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Pixels divided by density gives dp, and the cast truncates. For example, 1080 px
                // at density 3.0 is 360 dp.
                width = (int) (displayMetrics.widthPixels / displayMetrics.density);
            }
            if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            }

            Context context1 = activity.getApplicationContext();
            if (context1 != null && context1.getResources() != null && context1.getResources().getDisplayMetrics() != null) {
                DisplayMetrics displayMetrics = context1.getResources().getDisplayMetrics();
            }
            if (context1 != null && context1.getResources() != null && context1.getResources().getDisplayMetrics() != null) {
                DisplayMetrics displayMetrics = context1.getResources().getDisplayMetrics();
                height = (int) (displayMetrics.heightPixels / displayMetrics.density);
            }

            // The shorter side keeps the width the same in both orientations; a 360x780 dp screen
            // gives 360 either way.
            int adSizeWidth = Math.min(width, height);
            if (Boolean.TRUE.equals(payloadData.getDisableAdaptiveBanners())) {
                adSize = AdSize.BANNER;
            } else {
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adSizeWidth);
            }
        } else {
            adSize = AdSize.BANNER;
        }
        AdManagerAdRequest adRequest;
        // With targeting params, any bid whose network id equals Amazon, ignoring case, replaces
        // the adaptive size with a fixed 320x50. That size goes into the request as well as the
        // view.
        if(adData.getTargeting() !=null){
            for (BidInfo bidInfo : adData.bids){
                if(bidInfo.bidderPayload.getNetworkId().equalsIgnoreCase("Amazon")){
                    adSize = new AdSize(320,50);
                }
            }

            adRequest = adFactory.buildBannerRequest(
                    activity.getApplicationContext(),
                    enabled,
                    appServices,
                    consentConfigurer,
                    adData.getTargeting(),adSize,payloadData
                    );
        } else{
            // Without targeting params the request carries no size; the size only reaches the
            // view.
            adRequest = adFactory.buildRequest(
                    activity.getApplicationContext(),
                    enabled,
                    appServices,
                    consentConfigurer,
                    payloadData
            );

        }
        // A null init listener makes requestAd create the view at once; a subclass can override
        // requestAd to pass one.
        requestAd(activity, null, adFactory, activity, mID, adSize, adListener, adRequest);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public void initialize(@NonNull Activity activity) {
        adFactory.initialize(activity,null);
    }

    /**
     * Returns the field as is, which is null before the first load and after destroy.
     */
    @Override
    public View createContentView() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return adView;
    }

    /**
     * One listener per load. The notified flag lets notifyClicked fire at most once for that
     * load, whichever of click or open comes first.
     */
    public class BannerAdListener2 extends AdListener {
        public boolean notified = false;
        @Override
        public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (!notified) {
                notifyClicked();
                notified = true;
            }
        }

        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
            Objects.requireNonNull(LoggerProvider.getLogger());
            dispatchFlag(false);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Code to be executed when an ad request fails.
            Objects.requireNonNull(LoggerProvider.getLogger());
            // Read into a local so the null check and the calls use the same view.
            BaseAdView adView = AdxBannerAdapter.this.adView;
            if (adView != null && adView.getResponseInfo() != null) {
                List<AdapterResponseInfo> adapterResponseInfos = adView.getResponseInfo().getAdapterResponses();
                for (AdapterResponseInfo adapterResponseInfo : adapterResponseInfos) {
                    if (adapterResponseInfo.getAdError() != null) {
                        Objects.requireNonNull(LoggerProvider.getLogger());

                    }
                }
            }
            // The code travels as a string because ErrorMapper parses it back into an int.
            String msg = Integer.toString(adError.getCode());
            showAd(errorMapper.mapError(msg, adError.getMessage()));
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            Objects.requireNonNull(LoggerProvider.getLogger());
            BaseAdView adView = AdxBannerAdapter.this.adView;
            if (adView != null) {
                if (adView.getResponseInfo() != null) {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                }
                // Narrows the view's accepted sizes to the one it just loaded with.
                AdxBannerAdapter.this.adView.setAdSizes(adView.getAdSize());
            }

            closeAd();
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (!notified) {
                notifyClicked();
                notified = true;
            }
        }
    }

    /**
     * With a null init listener, the view is created, the load starts, and a paid-event listener
     * is attached. Otherwise the factory is initialized first. On success the listener runs
     * synchronously with a null status. On failure the load fails with code "0", which ErrorMapper
     * turns into SDK_INTERNAL_ERROR.
     */
    public void requestAd(@NonNull Context activity,
                   @Nullable OnInitializationCompleteListener initializationCompleteListener,
                   @NonNull AdxRequestManager facebookRequestManager,
                   @NonNull Activity mIdCallerProxy,
                   @NonNull String placement,
                   @NonNull AdSize size,
                   @NonNull AdListener adListener,
                   @NonNull AdManagerAdRequest adRequest) {
        if (initializationCompleteListener == null) {
            adView = facebookRequestManager.createBannerView(mIdCallerProxy, placement, size, adListener, adRequest);
            adView.setOnPaidEventListener(adValue -> dispatchParams(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, adView.getResponseInfo()))));
        } else {
            String msg = "0";
            boolean initialized = facebookRequestManager.initialize(mIdCallerProxy, initializationCompleteListener);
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
        info.put("price_threshold", payloadData.getPriceThresholdForAdAdapter());
        return info;
    }

    @Nullable
    @Override
    public Map<String, Object> getExtras(@NonNull Context context) {
        return null;
    }

}
