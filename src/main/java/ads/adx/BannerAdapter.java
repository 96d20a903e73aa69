/*
 * Adapts a Google Ad Manager medium-rectangle banner to the AbstractMrecAd lifecycle. loadAd
 * builds a fresh AdListener and an ad request, then hands them to loadBannerAd. loadBannerAd
 * either creates the AdManagerAdView at once or, when a subclass passes an initialization
 * listener, leaves creation to that listener. SDK callbacks are forwarded to the base class: a
 * load failure goes to showAd with a mapped error, a successful load goes to closeAd, and clicks,
 * impressions and paid events become notifications. createContentView hands out the created view,
 * and show destroys it and dispatches the true flag.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import ads.fullscreen.AbstractMrecAd;
import app.ads2.AdRevenueParamsKt;
import com.google.android.gms.ads.AdValue;
import app.rtb.PriceThresholdProvider;
import app.ads.dispatch.BidAdapter;
import app.rtb.BidInfo;
import app.ads.AppServices;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import app.filter.AdapterFilter;
import ads.marker.LoggerProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

public class BannerAdapter extends AbstractMrecAd implements PriceThresholdProvider, BidAdapter {
    /**
     * Set by loadBannerAd or BannerInitListener on each load; null until the first view has been
     * created.
     */
    public AdManagerAdView bannerView;
    /**
     * Replaced on every loadAd, so its click flag starts out false for each load.
     */
    public AdListener adListener;
    /**
     * Request builder and SDK initializer, obtained through getInstance keyed by networkTag;
     * config is fetched the same way.
     */
    public final AdxRequestManager sdkManager;
    public final ConsentConfigurer config;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;
    public final ErrorMapper errorMapper;

    public BannerAdapter(String adapterId, String networkTag, boolean isTest, int timeoutSeconds, Map<String, String> adCfg, Map<String, Object> paymentCfg, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, double priceThreshold) {
        super(adapterId, networkTag, isTest, timeoutSeconds, filters, appServices, tasks, callbackDispatcher, priceThreshold);
        this.sdkManager = AdxRequestManager.getInstance(networkTag);
        this.config = ConsentConfigurer.getInstance(networkTag);
        // Placement and payment settings are parsed once here from the raw maps: placementData
        // supplies the ad unit id, and payloadData supplies the price threshold and is passed into
        // every request build.
        this.placementData = AdxPlacementData.AdxPlacementFactory.fromMap(adCfg);
        this.payloadData = AdxPayloadData.AdxPayloadFactory.fromMap(paymentCfg);
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public void loadAd(Activity activity) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        String adUnitId = this.placementData.getPlacement();
        // The anonymous listener reads bannerView through the outer instance when each callback
        // fires, so it sees whichever view the latest load created.
        this.adListener = new AdListener() {
            private boolean clicked = false;

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClicked() {
                Logger logger2 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger2);
                // onAdClicked and onAdOpened share this flag, so notifyClicked fires at most once
                // per load, whichever event comes first.
                if (!this.clicked) {
                    BannerAdapter.this.notifyClicked();
                    this.clicked = true;
                }
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdClosed() {
                Logger logger2 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger2);
                // Closing dispatches the false flag, while show dispatches the true flag.
                BannerAdapter.this.dispatchFlag(false);
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(LoadAdError error) {
                Logger logger2 = LoggerProvider.getLogger();
                error.getCode();
                Objects.requireNonNull(logger2);
                // Walks the per-network responses of the view, when there are any, and only logs
                // those that carry an error; it does not change what is reported.
                if (BannerAdapter.this.bannerView != null && BannerAdapter.this.bannerView.getResponseInfo() != null) {
                    for (AdapterResponseInfo resp : BannerAdapter.this.bannerView.getResponseInfo().getAdapterResponses()) {
                        if (resp.getAdError() != null) {
                            Logger logger3 = LoggerProvider.getLogger();
                            resp.toString();
                            Objects.requireNonNull(logger3);
                        }
                    }
                }
                // The numeric code is turned into a string before mapping, so code 3 becomes "3",
                // and the mapped reason is reported through showAd.
                String errorCode = Integer.toString(error.getCode());
                String message = error.getMessage();
                error.getDomain();
                BannerAdapter.this.showAd(BannerAdapter.this.errorMapper.mapError(errorCode, message));
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdImpression() {
                Logger logger2 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger2);
                // Every impression callback is forwarded; unlike clicks, there is no once-per-load
                // guard.
                BannerAdapter.this.notifyImpression();
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdLoaded() {
                Logger logger2 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger2);
                if (BannerAdapter.this.bannerView != null) {
                    if (BannerAdapter.this.bannerView.getResponseInfo() != null) {
                        Logger logger3 = LoggerProvider.getLogger();
                        BannerAdapter.this.bannerView.getResponseInfo().toString();
                        Objects.requireNonNull(logger3);
                    }
                    // Pins the view's allowed sizes to the single size it was actually served at.
                    BannerAdapter.this.bannerView.setAdSizes(BannerAdapter.this.bannerView.getAdSize());
                }
                // A successful load is reported through closeAd, after the size has been fixed.
                BannerAdapter.this.closeAd();
            }

            @Override // com.google.android.gms.ads.AdListener
            public void onAdOpened() {
                Logger logger2 = LoggerProvider.getLogger();
                Objects.requireNonNull(logger2);
                if (!this.clicked) {
                    BannerAdapter.this.notifyClicked();
                    this.clicked = true;
                }
            }
        };
        // This is the default size; with targeting it may be replaced below, and on both paths the
        // chosen size goes to loadBannerAd.
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        AdManagerAdRequest request;
        // Targeted requests are built by buildBannerRequest with the size; without targeting, a
        // plain request is built that carries no size.
        if (this.adData.getTargeting() != null) {
            // Any bid whose network is named Amazon, ignoring case, triggers the replacement;
            // several such bids just repeat it.
            for (BidInfo curBidInfo: this.adData.bids) {
                if (curBidInfo.bidderPayload.getNetworkId().equalsIgnoreCase("Amazon")) {
                    // Amazon bids get a fresh medium rectangle size
                    adSize = new AdSize(AdSize.MEDIUM_RECTANGLE.getWidth(), AdSize.MEDIUM_RECTANGLE.getHeight());
                }
            }
            request = this.sdkManager.buildBannerRequest(activity, this.enabled, this.appServices, this.config, this.adData.getTargeting(), adSize, this.payloadData);
        } else {
            request = this.sdkManager.buildRequest(activity, this.enabled, this.appServices, this.config, this.payloadData);
        }
        // A null listener selects the direct creation path in the base loadBannerAd.
        // FacebookBannerAdapter overrides loadBannerAd and substitutes a BannerInitListener.
        loadBannerAd(activity, null, this.sdkManager, activity, adUnitId, adSize, this.adListener, request);
        Logger logger2 = LoggerProvider.getLogger();
        Objects.requireNonNull(logger2);
    }

    @Override
    public void show() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        // The view is destroyed before the true flag is dispatched; the field keeps pointing at
        // the destroyed view until the next load replaces it.
        AdManagerAdView adManagerAdView = this.bannerView;
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
        }
        dispatchFlag(true);
    }

    public void initialize(Activity activity) {
        // Starts SDK initialization through the manager without a completion listener.
        this.sdkManager.initialize(activity, null);
    }

    @Override
    public View createContentView() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        // notifyReady fires before the view is returned; the result is null if no view has been
        // created yet.
        notifyReady();
        Logger logger2 = LoggerProvider.getLogger();
        Objects.requireNonNull(logger2);
        return this.bannerView;
    }

    /**
     * Takes one of three paths. With no listener, the view is created right away and wired for
     * paid events. With a listener, a true result from initialize runs that listener at once with
     * a null status, so the listener must be a BannerInitListener. A false result reports a
     * failure with code "0" through showAd. The first parameter is never read.
     */
    public void loadBannerAd(Context unused, OnInitializationCompleteListener initListener, AdxRequestManager adxRequestManager, Activity activity, String adUnitId, AdSize adSize, AdListener adListener, AdManagerAdRequest adRequest) {
        if (initListener == null) {
            this.bannerView = adxRequestManager.createBannerView(activity, adUnitId, adSize, adListener, adRequest);
            // Paid events are routed to reportPaidEvent, which turns them into revenue params.
            this.bannerView.setOnPaidEventListener(this::reportPaidEvent);
        } else if (adxRequestManager.initialize(activity, initListener)) {
            ((BannerInitListener) initListener).onInitializationComplete(null);
        } else {
            showAd(this.errorMapper.mapError(String.valueOf(0), "Adx was not initialized"));
        }
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholds = new HashMap<>();
        // The map holds exactly this one key.
        thresholds.put("price_threshold", this.payloadData.getPriceThresholdForAdAdapter());
        return thresholds;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // No extras are supplied; callers get null rather than an empty map.
        return null;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Reports a paid event of the banner view as revenue params.
     */
    public void reportPaidEvent(AdValue adValue) {
        // Copies the built params into a new HashMap, and passes null response info when there is
        // no view.
        dispatchParams(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, this.bannerView != null ? this.bannerView.getResponseInfo() : null)));
    }
}
