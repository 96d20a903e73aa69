/*
 * Shows banner ads from the AppLovin SDK inside the shared banner adapter flow. loadAd applies
 * privacy settings, counts the request and initializes the SDK through the holder. The init
 * callback then builds a banner AppLovinAdView, registers this object as its click, display and
 * load listener, and starts a load. The SDK answers through adReceived or failedToReceiveAd, and
 * createContentView hands out the stored view. The adView field is shared by the init callback,
 * adReceived, createContentView and cleanup, so those methods find a view only after a load has
 * reached that callback.
 */
package ads.mediation3;

import android.app.Activity;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import ads.banner.AbstractBannerAdapter;

import ads.reporting.AdEventListener;

import ads.settings.AdInfoBuilder;

import app.ads.AppServices;

import app.adapter.IbaState;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import ads.marker.LoggerProvider;

import mediation.MediationErrorMapper;

public class AppLovinBannerAdapter extends AbstractBannerAdapter implements AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener {
    /**
     * Set only by the init callback in loadAd and cleared by cleanup. It is null before the first
     * load and after teardown.
     */
    public AppLovinAdView adView;
    public final SdkHolder loader;
    public final AppLovinSdkWrapper sdkWrapper;
    public final PrivacyHelper privacyHelper;
    public final ApplovinPlacementData placementData;
    public final ApplovinPayloadData payloadData;
    public final MediationErrorMapper errorFactory;

    /**
     * Reads two settings from the payload as text. adRequestTimeout falls back to 10 and maxCap
     * falls back to 0 when the value is missing or is not a whole number. For example, an Integer
     * 15 becomes "15" and then 15. A Double 15.0 becomes "15.0", which toIntOrNull rejects, so the
     * timeout ends up as 10.
     */
    public AppLovinBannerAdapter(String id, String name, boolean enabled, int i, int j, int k, Map<String, String> placements, Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AppLovinSdkWrapper appLovinSdkWrapper, SdkHolder sdkHolder, PrivacyHelper privacyHelper, double d) {
        super(id, name, enabled, i, j, k, filters, appServices, taskExecutor, adEventListener, d);
        this.loader = sdkHolder;
        this.sdkWrapper = appLovinSdkWrapper;
        this.privacyHelper = privacyHelper;
        this.placementData = ApplovinPlacementData.Factory.fromMap(placements);
        // A null payload is treated as an empty map, so both settings take their defaults.
        Map<?, ?> settings = payload == null ? java.util.Collections.emptyMap() : payload;
        Object timeoutValue = settings.get("adRequestTimeout");
        Integer timeout = StringsKt.toIntOrNull(timeoutValue == null ? "10" : String.valueOf(timeoutValue));
        int intValue = timeout == null ? 10 : timeout.intValue();
        Object maxCapValue = settings.get("maxCap");
        Integer maxCap = StringsKt.toIntOrNull(maxCapValue != null ? String.valueOf(maxCapValue) : "0");
        this.payloadData = new ApplovinPayloadData(intValue, maxCap == null ? 0 : maxCap.intValue());
        this.errorFactory = new MediationErrorMapper(1);
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger().getClass();
        AppLovinAdView appLovinAdView = this.adView;
        // Destroys the view and nulls the field, so a second cleanup does nothing. A
        // createContentView call after this returns null and does not signal ready.
        if (appLovinAdView != null) {
            appLovinAdView.destroy();
            this.adView = null;
        }
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int count = this.requestCount.get();
        ApplovinPayloadData applovinPayloadData = this.payloadData;
        // A null payload counts as a cap of 0.
        int maxCap = applovinPayloadData != null ? applovinPayloadData.getMaxCap() : 0;
        String networkName = this.networkName;
        String adId = this.adData.adUnits.getId();
        int priority = getSlotIndex();
        AdInfoBuilder adInfoBuilder = new AdInfoBuilder(null);
        adInfoBuilder.width = count;
        adInfoBuilder.height = maxCap;
        adInfoBuilder.url = networkName;
        adInfoBuilder.asset = ibaState;
        adInfoBuilder.delay = priority;
        adInfoBuilder.timeout = 1;
        adInfoBuilder.autoPlay = false;
        adInfoBuilder.muted = false;
        adInfoBuilder.mimeType = adId;
        return adInfoBuilder;
    }

    @Override // com.applovin.sdk.AppLovinAdClickListener
    public void adClicked(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        notifyClicked();
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public void adDisplayed(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        notifyImpression();
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public void adHidden(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        // Passes false to dispatchFlag, where the interstitial adapter's adHidden passes true.
        dispatchFlag(false);
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public void adReceived(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        AppLovinSdkWrapper appLovinSdkWrapper = this.sdkWrapper;
        AppLovinAdView appLovinAdView = this.adView;
        appLovinSdkWrapper.getClass();
        // This needs the view the init callback in loadAd stored; the ad is rendered into it before
        // closeAd reports completion.
        appLovinAdView.renderAd(appLovinAd);
        closeAd();
    }

    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger().getClass();
        this.privacyHelper.applyConsent(this.enabled, activity, this.appServices);
        // The request is counted before init starts, so createFilterContext sees this attempt even
        // if init or the load later fails.
        this.requestCount.incrementAndGet();
        this.loader.initialize(activity.getApplicationContext(), this.placementData.getSdkKey(), appLovinSdk -> {
            String zoneId = this.placementData.getZoneId();
            AppLovinAdView appLovinAdView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, activity);
            appLovinAdView.setAdClickListener(this);
            appLovinAdView.setAdDisplayListener(this);
            appLovinAdView.setAdLoadListener(this);
            // A null, empty or whitespace-only zone id falls back to the default banner request.
            // Any other value loads that named zone.
            if (zoneId == null || zoneId.trim().isEmpty()) {
                appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.BANNER, this);
            } else {
                appLovinSdk.getAdService().loadNextAdForZoneId(zoneId, this);
            }
            // adReceived renders into this view, and cleanup later tears it down.
            this.adView = appLovinAdView;
            return kotlin.Unit.INSTANCE;
        });
        LoggerProvider.getLogger().getClass();
    }

    @Override
    public View createContentView() {
        LoggerProvider.getLogger().getClass();
        AppLovinSdkWrapper appLovinSdkWrapper = this.sdkWrapper;
        AppLovinAdView appLovinAdView = this.adView;
        appLovinSdkWrapper.getClass();
        // notifyReady is called only when a view exists. The field, or null, is returned either
        // way.
        if (appLovinAdView != null) {
            notifyReady();
        }
        LoggerProvider.getLogger().getClass();
        return this.adView;
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public void failedToReceiveAd(int i) {
        LoggerProvider.getLogger().getClass();
        synchronized (this) {
            // The SDK error code is passed as its decimal text, so code 5 becomes "5". It is
            // mapped with a fixed message before showAd receives it.
            showAd(this.errorFactory.mapError(Integer.toString(i), "Failed to receive ad."));
        }
    }
}
