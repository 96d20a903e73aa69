/*
 * Runs after InMobi SDK initialization with its Boolean success result. On success it starts an
 * InMobi interstitial load for the stored rewarded adapter; on failure it reports an
 * initialization error to that adapter. The constructor stores the adapter, the activity and a
 * type code, and invoke is their only reader.
 */
package ads.mediation3;

import android.app.Activity;

import common.Unit;

import com.applovin.sdk.AppLovinSdk;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData;

import adapters.inmobi.InMobiAdapter;
import adapters.inmobi.InmobiRewardedAd;
import ads.rewarded.RewardedAdBase;
import app.functions.Function1;

import java.util.Map;
import java.util.Objects;

/**
 * InMobi rewarded init callback (the AppLovin interstitial starts its load in its own init
 * callback): callback and obj must have the types below, or the cast fails with
 * ClassCastException.
 */
public final class RewardedInitCallback implements Function1 {

    /**
     * invoke has only a default case, so every value of this code takes the same branch.
     */
    public final int $type;
    public final Object callback;
    public final Activity activity;

    public RewardedInitCallback(RewardedAdBase adapter, Activity activity, int init) {
        $type = init;
        callback = adapter;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($type) {
            default: {
                InmobiRewardedAd inmobiRewardedAd = (InmobiRewardedAd) callback;
                Activity currentActivity = activity;
                // obj must be a Boolean; the if unboxes it, so a null obj throws
                // NullPointerException.
                Boolean t = (Boolean) obj;

                Objects.requireNonNull(inmobiRewardedAd);
                if (t) {
                    // applySettings runs before getExtras, which reads from the same adSettings.
                    inmobiRewardedAd.adSettings.applySettings(inmobiRewardedAd.adSpaceId, inmobiRewardedAd.appServices, inmobiRewardedAd.adOption, inmobiRewardedAd.placementConfig);
                    Map<String, String> adConfig = inmobiRewardedAd.adSettings.getExtras(inmobiRewardedAd.adSpaceId, inmobiRewardedAd.appServices);


                    // The listener is an inner instance of the adapter, so InMobi events reach
                    // that adapter's state.
                    InmobiRewardedAd.AdEventListener eventListener = inmobiRewardedAd.new AdEventListener(null);

                    InMobiAdapter inmobiAdapter = inmobiRewardedAd.adContext;
                    InmobiPlacementData inmobiPlacementData = inmobiRewardedAd.placementData;
                    Objects.requireNonNull(inmobiAdapter);
                    // The interstitial is built with the stored activity and the placement from
                    // the adapter's placement data.
                    InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(currentActivity, inmobiPlacementData.getPlacement(), eventListener);

                    // A null extras map leaves the interstitial without extras.
                    if (adConfig != null) {
                        inMobiInterstitial.setExtras(adConfig);
                    }
                    inMobiInterstitial.load();
                    // load() is started first, and then the adapter keeps this interstitial in
                    // interstitialAd.
                    inmobiRewardedAd.interstitialAd = inMobiInterstitial;
                } else {
                    // A false result reports INTERNAL_ERROR's enum name with a fixed message
                    // through adFailed; no interstitial is created and interstitialAd is left
                    // unchanged.
                    inmobiRewardedAd.adFailed(inmobiRewardedAd.errorMapper.mapError(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(), "InMobi SDK not initialized."));
                }
                return Unit.INSTANCE;
            }
        }


    }
}
