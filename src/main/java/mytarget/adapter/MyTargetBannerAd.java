/*
 * Banner adapter for the myTarget SDK, built on AbstractBannerAdapter. The constructor parses the
 * placement fields and payload maps. loadAd applies consent, creates a MyTargetView for the
 * placement's app id, starts loading and keeps the view. SDK events come back through
 * BannerListener2 and go to the base class's notify and result methods; createContentView later
 * hands the stored view over, and cleanup destroys it. The payload's adaptive-banner setting
 * decides both the container size and the fixed ad size.
 */
package mytarget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.my.target.ads.MyTargetView;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;

import providers.ErrorFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import ad.type.AdSize2;
import ads.settings.AdInfoBuilder;
import app.adapter.IbaState;
import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;

public class MyTargetBannerAd extends AbstractBannerAdapter {

    public final MyTargetConsentHelper consentHelper;
    public final MyTargetAdapter adapter;
    public final MytargetPayloadData payloadData;
    public final MytargetPlacementData placementData;
    /**
     * Set by loadAd; null before the first load.
     */
    public MyTargetView bannerView;
    public final ErrorFactory errorFactory;

    public MyTargetBannerAd(
            String adapterName,
            String unitId,
            boolean isTesting,
            int lowFloorFrequency,
            int refreshInterval,
            int fullReloadsLimit,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutor taskExecutor,
            AdEventListener marker,
            Map<String, String> fields,
            Map<String, Object> payload,
            MyTargetAdapter adapter,
            MyTargetConsentHelper consentHelper,
            double version) {
        super(
                adapterName,
                unitId,
                isTesting,
                lowFloorFrequency,
                refreshInterval,
                fullReloadsLimit,
                filters,
                appServices,
                taskExecutor,
                marker,
                version
        );

        this.placementData = MytargetPlacementData.Companion.fromMap(fields);
        this.payloadData = MytargetPayloadData.Companion.fromMap(payload);
        this.adapter = adapter;
        this.consentHelper = consentHelper;
        this.errorFactory = new ErrorFactory();
    }

    @NonNull
    @Override
    public AdSize2 createBannerContainer(Context context) {
        // Matches loadAd: a fixed NORMAL container when the ad size is pinned to 320x50, otherwise
        // a container that fills its parent.
        return payloadData.getDisableAdaptiveBanners() ? AdSize2.NORMAL : AdSize2.FIT_PARENT;
    }

    @Override
    public void cleanup() {
        if(bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int count = this.requestCount.get();
        String name = this.networkName;
        String id = this.adData.adUnits.getId();
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = count;
        info.height = -1;
        info.url = name;
        info.asset = ibaState;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = id;
        return info;
    }

    @Override
    public void loadAd(Activity activity) {

        // Counted before the request, so createFilterContext sees this attempt in its width value.
        this.requestCount.incrementAndGet();

        // Consent is applied before the view is created, so the SDK privacy settings are in place
        // for this request; the helper acts only when enabled is true.
        consentHelper.applyGdprConsent(appServices, this.enabled, networkName);

        final MyTargetView.MyTargetViewListener listener = new BannerListener2();

        int appId = placementData.getAppId();
        MyTargetView myTargetView = new MyTargetView(activity);
        // The slot id is the app id parsed from the placement fields.
        myTargetView.setSlotId(appId);

        if (payloadData.isDataSharingAllowed()) {
            consentHelper.applyUserData(appServices, enabled, myTargetView.getCustomParams());
        }

        if (payloadData.getDisableAdaptiveBanners()) {
            // A fixed 320x50 size replaces the adaptive size only when adaptive banners are
            // disabled.
            myTargetView.setAdSize(MyTargetView.AdSize.ADSIZE_320x50);
        }

        myTargetView.setListener(listener);
        // The listener is set before load so that load results reach BannerListener2.
        myTargetView.load();

        // The view is kept for createContentView and cleanup.
        bannerView = myTargetView;
    }

    @Override
    public View createContentView() {
        // Reports ready before returning the view; the view is null if loadAd has not run.
        notifyReady();
        return bannerView;
    }

    /**
     * Maps SDK banner callbacks to the base class: load to closeAd, no fill to showAd with a
     * no-fill result carrying the SDK reason, show to an impression and click to a click. Each
     * callback first requires a logger to be present and throws NullPointerException otherwise.
     */
    public class BannerListener2 implements MyTargetView.MyTargetViewListener {
        @Override
        public void onLoad(@NonNull MyTargetView myTargetView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            closeAd();
        }

        @Override
        public void onNoAd(@NonNull String reason, @NonNull MyTargetView myTargetView) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            showAd(errorFactory.buildNoFillResult(null, reason));
        }

        @Override
        public void onShow(@NonNull MyTargetView myTargetView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onClick(@NonNull MyTargetView myTargetView) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyClicked();
        }
    }

}
