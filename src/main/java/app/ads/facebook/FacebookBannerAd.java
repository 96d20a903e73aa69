/*
 * Adapts an Audience Network AdView to the app's banner adapter base class. loadAd calls
 * createAdView, which initializes the SDK through the helper, builds a 50-dp-high AdView for the
 * configured placement, starts its load with this object as listener and keeps it in adView.
 * requestCount is raised only when createAdView returns true. SDK callbacks flow back through the
 * AdListener methods into the base class's notify, closeAd and showAd calls, with errors first
 * converted by errorBuilder. createContentView returns the stored adView, and cleanup destroys it
 * and clears the field.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

import ads.settings.AdInfoBuilder;
import ad.type.AdSize2;
import ads.banner.AbstractBannerAdapter;
import app.filter.AdapterFilter;
import app.adapter.IbaState;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.runtime.TaskExecutor;
import app.ads.AppServices;

public class FacebookBannerAd extends AbstractBannerAdapter implements AdListener, AudienceNetworkAds.InitListener {
    /**
     * Set by createAdView, read by createContentView, and destroyed and nulled by cleanup; it is
     * null before the first load and after cleanup.
     */
    public AdView adView;
    public final FacebookAdsHelper adHelper;
    public final FacebookErrorMapper errorBuilder;
    public FacebookPlacementData placementData;
    public FacebookPayloadData payloadData;

    public FacebookBannerAd(String str, String str2, boolean z, int i, int i2, int i3, Map<String, String> map, Map<String, Object> map2, List<AdapterFilter> list, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper, double d) {
        super(str, str2, z, i, i2, i3, list, appServices, taskExecutor, adEventListener, d);
        this.adHelper = facebookAdsHelper;
        // The placement id is parsed from the string map and the payload data from the object map,
        // once, at construction; the RTB subclass later reads the price threshold from
        // payloadData.
        this.placementData = FacebookPlacementData.Companion.fromMap(map);
        this.payloadData = FacebookPayloadData.Companion.fromMap(map2);
        this.errorBuilder = new FacebookErrorMapper();
    }

    @Override
    public AdSize2 createBannerContainer(Context context) {
        // SMART is chosen when the device's smallest width is 600 dp or more, otherwise NORMAL;
        // for example, 600 gives SMART and 411 gives NORMAL.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? AdSize2.SMART : AdSize2.NORMAL;
    }

    @Override
    public void cleanup() {
        // Objects.requireNonNull throws a NullPointerException when LoggerProvider returns null;
        // the same check recurs throughout these adapters.
        Objects.requireNonNull(LoggerProvider.getLogger());
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
            // Clearing the field makes a second cleanup a no-op, and createContentView then
            // returns null instead of a destroyed view.
            this.adView = null;
        }
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        // This is the current request count, which loadAd raises after each successful
        // createAdView.
        int requestNumber = requestCount.get();
        String providerId = this.networkName;
        String adUnitId = this.adData.adUnits.getId();
        int providerPriority = getSlotIndex();
        AdInfoBuilder adInfo = new AdInfoBuilder(null);
        // The filter context reuses AdInfoBuilder's fields: width carries the request number, url
        // the network name, delay the slot index and mimeType the ad unit id, while height,
        // timeout and the two flags are fixed values.
        adInfo.width = requestNumber;
        adInfo.height = -1;
        adInfo.url = providerId;
        adInfo.asset = ibaState;
        adInfo.delay = providerPriority;
        adInfo.timeout = 1;
        adInfo.autoPlay = false;
        adInfo.muted = false;
        adInfo.mimeType = adUnitId;
        return adInfo;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        if (createAdView(activity)) {
            requestCount.incrementAndGet();
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public View createContentView() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Returns adView as stored, which is null if no load has run or cleanup has cleared it.
        return this.adView;
    }

    public boolean createAdView(Activity activity) {
        String placement = this.placementData.getPlacement();
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        // The SDK is initialized through the helper before the AdView is built; the resulting
        // onInitialized callback only reads the result.
        this.adHelper.initialize3(activity, this);
        AdView adView = new AdView(activity, placement, adSize);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).build());
        this.adView = adView;
        // Always true in this class, so loadAd counts every banner request made here.
        return true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The SDK's load callback is forwarded to the base class's closeAd().
        closeAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        adError.getErrorCode();
        adError.getErrorMessage();
        Objects.requireNonNull(logger);
        // The numeric SDK code becomes a string by concatenation (code 1001 becomes "1001") and is
        // passed with the message to errorBuilder; the mapped error then goes to showAd.
        showAd(this.errorBuilder.map("" + adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        initResult.isSuccess();
        initResult.getMessage();
        Objects.requireNonNull(logger);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The SDK impression callback is reported as this adapter's impression.
        notifyImpression();
    }
}
