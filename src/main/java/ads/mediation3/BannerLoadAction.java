/*
 * Runs the step that follows SDK initialization for a Fyber or InMobi banner. On success it builds
 * the network's banner objects, applies privacy settings and starts a load. On failure it reports
 * an error through the owner's showAd. It writes its results back into the owner's fields: the
 * Fyber spot, controller, request listener and container, or the InMobi banner. The owner
 * therefore holds those objects after invoke returns. It is called as a Kotlin one-argument
 * function with a Boolean, once the init call it was handed to completes.
 */
package ads.mediation3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ads.banner.AbstractBannerAdapter;

import app.ads.AppServices;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData;
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData;

import ads.fyber.FyberAdConfig;
import ads.fyber.FyberBannerAdapter;
import ads.fyber.FyberPrivacySetup;

import adapters.inmobi.InmobiBannerAd;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

import java.util.Map;
import java.util.Objects;

/**
 * One callback type for two networks, picked by kind: 1 is Fyber, and any other value is InMobi
 * (the AppLovin banner builds its view in its own init callback). Both take the init result as a
 * Boolean. The owner must be the adapter class that matches kind, or the cast throws.
 */
public final class BannerLoadAction implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final int kind;
    /**
     * Typed as Object and cast in invoke, so a mismatch with kind shows up only when the callback
     * runs.
     */
    public final Object owner;
    public final Activity activity;

    public BannerLoadAction(AbstractBannerAdapter abstractBannerAdapter, Activity activity, int i) {
        this.kind = i;
        this.owner = abstractBannerAdapter;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                FyberBannerAdapter fyberBannerAdapter = (FyberBannerAdapter) this.owner;
                Activity fyberActivity = this.activity;
                Boolean initialized = (Boolean) obj;
                fyberBannerAdapter.getClass();
                if (initialized.booleanValue()) {
                    // The events listener and the request listener are inner objects of the owner,
                    // so their callbacks act on that adapter.
                    FyberBannerAdapter.BannerEventsListener bannerEventsListener = fyberBannerAdapter.new BannerEventsListener(null);
                    // Stored on the owner before the spot is created, because the spot is given
                    // the listener read back from this field.
                    fyberBannerAdapter.requestListener = fyberBannerAdapter.new BannerRequestListener(null);
                    FyberAdConfig fyberAdConfig = fyberBannerAdapter.adConfig;
                    fyberAdConfig.getClass();
                    InneractiveAdViewUnitController inneractiveAdViewUnitController = new InneractiveAdViewUnitController();
                    inneractiveAdViewUnitController.setEventsListener(bannerEventsListener);
                    // The controller is stored and then attached to a freshly created spot, so
                    // that spot works through this controller.
                    fyberBannerAdapter.bannerController = inneractiveAdViewUnitController;
                    FyberAdConfig spotConfig = fyberBannerAdapter.adConfig;
                    FyberBannerAdapter.BannerRequestListener bannerRequestListener = fyberBannerAdapter.requestListener;
                    spotConfig.getClass();
                    InneractiveAdSpot createSpot = InneractiveAdSpotManager.get().createSpot();
                    createSpot.setRequestListener(bannerRequestListener);
                    createSpot.addUnitController(inneractiveAdViewUnitController);
                    fyberBannerAdapter.adSpot = createSpot;
                    fyberBannerAdapter.adConfig.getClass();
                    // The container is inflated with no parent, so it is not attached to any view
                    // here.
                    fyberBannerAdapter.bannerContainer = (ViewGroup) ((LayoutInflater) fyberActivity.getSystemService("layout_inflater")).inflate(com.ixtenix.hank2.R.layout.fyber_banner, null);
                    FyberAdConfig requestConfig = fyberBannerAdapter.adConfig;
                    AppServices appServices = fyberBannerAdapter.appServices;
                    FyberPlacementData fyberPlacementData = fyberBannerAdapter.placementData;
                    FyberPayloadData fyberPayloadData = fyberBannerAdapter.payloadData;
                    InneractiveAdSpot inneractiveAdSpot = fyberBannerAdapter.adSpot;
                    boolean enabled = fyberBannerAdapter.enabled;
                    requestConfig.getClass();
                    // Consent is applied before requestAd, so the request goes out with the
                    // current privacy state and the payload's data-sharing flag.
                    FyberPrivacySetup.applyConsent(appServices, enabled, fyberPayloadData.isDataSharingAllowed());
                    inneractiveAdSpot.requestAd(new InneractiveAdRequest(fyberPlacementData.getSlotId()));
                } else {
                    // A false init result skips all setup, which leaves the owner's Fyber fields
                    // as they were, and reports SDK_NOT_INITIALIZED.
                    fyberBannerAdapter.showAd(new AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Fyber SDK initialization failed"));
                }
                return null;
            default:
                InmobiBannerAd inmobiBannerAd = (InmobiBannerAd) this.owner;
                Activity inmobiActivity = this.activity;
                Boolean inmobiInitialized = (Boolean) obj;
                inmobiBannerAd.getClass();
                if (inmobiInitialized.booleanValue()) {
                    // Privacy settings are applied first. The extras map is then built from the
                    // same services and enabled flag.
                    inmobiBannerAd.options.applyPrivacySettings(inmobiBannerAd.appServices, inmobiBannerAd.enabled, inmobiBannerAd.networkName, inmobiBannerAd.payloadData);
                    Map<String, String> extras = inmobiBannerAd.options.buildExtras(inmobiBannerAd.appServices, inmobiBannerAd.enabled);
                    InmobiBannerAd.InmobiBannerEventListener inmobiBannerEventListener = inmobiBannerAd.new InmobiBannerEventListener(null);
                    inmobiBannerAd.callback.getClass();
                    InMobiBanner inMobiBanner = new InMobiBanner(inmobiActivity, inmobiBannerAd.placementData.getPlacement());
                    // Extras are optional. A null map leaves the banner without them.
                    if (extras != null) {
                        inMobiBanner.setExtras(extras);
                    }
                    inMobiBanner.setListener(inmobiBannerEventListener);
                    // Auto refresh is turned off and the size is fixed at 320 by 50, so the banner
                    // loads at that size and does not refresh on its own.
                    inMobiBanner.setEnableAutoRefresh(false);
                    inMobiBanner.setBannerSize(320, 50);
                    inMobiBanner.load();
                    // The banner is stored only after load() has been started, so the field is
                    // still unset while load() runs.
                    inmobiBannerAd.banner = inMobiBanner;
                } else {
                    // An init failure is mapped with the INTERNAL_ERROR status name as its code.
                    inmobiBannerAd.showAd(inmobiBannerAd.errorMapper.mapError(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(), "InMobi SDK not initialized."));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
