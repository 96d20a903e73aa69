package ads.smaato;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

import app.adapter.IbaState;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import ads.banner.AbstractBannerAdapter;
import app.filter.AdapterFilter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.runtime.TaskExecutor;
import app.util.SdkHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

public class SmaatoBannerAd extends AbstractBannerAdapter {

    public final SmaatoPlacementData placementData;
    public final SmaatoPayloadData payloadData;
    public final SmaatoSdkInitializer sdkInitializer;
    public final SmaatoErrorMapper errorMapper;
    public final SdkHelper adLoader;

    public BannerView bannerView;

    public SmaatoBannerAd(String adUnitId, String adNetworkInternalName, boolean isPaid, int placementId,
                          int timeout, int ttl, List<AdapterFilter> globalAdapterFilters, AppServices appService,
                          TaskExecutor taskExecutor, AdEventListener adEventListener, Map<String, String> payloadData,
                          Map<String, Object> privacyData, SmaatoSdkInitializer sdkInitializer, SdkHelper adLoader,
                          double ecpm) {
        super(adUnitId, adNetworkInternalName, isPaid, placementId, timeout, ttl, globalAdapterFilters,
                appService, taskExecutor, adEventListener, ecpm);
        this.placementData = SmaatoPlacementData.Companion.parse(payloadData);
        this.payloadData = SmaatoPayloadData.Companion.fromMap(privacyData);
        this.sdkInitializer = sdkInitializer;
        this.adLoader = adLoader;
        errorMapper = new SmaatoErrorMapper();
    }

    @Override
    public void cleanup() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void loadAd(Activity activity) {
        // The count is increased before loading, so createAdInfo reports the number of requests
        // made so far, including this one.
        requestCount.incrementAndGet();
        sdkInitializer.initialize(activity, placementData.getPublisherId());
        // Privacy consent is applied after SDK init and before the view is created, so the request
        // carries the consent state.
        adLoader.applyPrivacyConsent(payloadData, appServices, sdkInitializer, enabled, networkName);
        SmaatoBannerListener smaatoBannerListener = new SmaatoBannerListener();
        Objects.requireNonNull(sdkInitializer);
        BannerView view = new BannerView(activity);
        view.setEventListener(smaatoBannerListener);
        // The size is fixed at 320x50 whatever the placement.
        view.loadAd(placementData.getPlacement(), BannerAdSize.XX_LARGE_320x50);
        bannerView = view;
    }

    @Override
    public View createContentView() {
        // Returns null if loadAd has not run yet or cleanup has already cleared the view.
        notifyReady();
        return bannerView;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int lastRequestNum = requestCount.get();
        String networkName = this.networkName;
        String adUnitId = adData.adUnits.getId();
        // The position of -1 and the fixed counts of 0 and 1 are constants here, not measured
        // values.
        AdInfoBuilder builder = new AdInfoBuilder(null);
        builder.width = lastRequestNum;
        builder.height = -1;
        builder.url = networkName;
        builder.asset = ibaState;
        builder.delay = 0;
        builder.timeout = 1;
        builder.autoPlay = false;
        builder.muted = false;
        builder.mimeType = adUnitId;
        return builder;
    }

    public class SmaatoBannerListener implements BannerView.EventListener {

        @Override
        public void onAdLoaded(BannerView bannerView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            closeAd();
        }

        @Override
        public void onAdFailedToLoad(BannerView bannerView, BannerError bannerError) {
            Logger logger = LoggerProvider.getLogger();

            bannerError.name();
            Objects.requireNonNull(logger);
            String errorName = bannerError.name();
            bannerError.toString();
            // The error name is mapped through the same mapper that interstitial failures use.
            showAd(errorMapper.mapBannerError(errorName));
        }

        @Override
        public void onAdImpression(BannerView bannerView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyLoadFailed();
        }


        @Override
        public void onAdClicked(BannerView bannerView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyAdLoaded();
        }

        @Override
        public void onAdTTLExpired(BannerView bannerView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }
}
