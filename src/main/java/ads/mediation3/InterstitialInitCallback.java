/*
 * Runs after InMobi initialization for an InMobi rewarded interstitial. A true result applies
 * privacy settings, builds the interstitial with the owner's placement and an event listener,
 * starts a load, and stores the ad on the owner. A false result reports a mapped error through
 * showAd.
 */
package ads.mediation3;

import android.app.Activity;

import app.adapter.AbstractAdAdapter;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import adapters.inmobi.InmobiRewardedInterstitialAd;

import java.util.Map;

/**
 * InMobi init callback: expects the init result as a Boolean (the AppLovin interstitial starts its
 * load in its own init callback). The owner must match the kind.
 */
public final class InterstitialInitCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object owner;
    public final Activity activity;

    public InterstitialInitCallback(AbstractAdAdapter abstractAdAdapter, Activity activity, int i) {
        this.kind = i;
        this.owner = abstractAdAdapter;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        {
            // The owner must be an InmobiRewardedInterstitialAd whatever kind holds, or this cast
            // throws.
            InmobiRewardedInterstitialAd inmobiRewardedInterstitialAd = (InmobiRewardedInterstitialAd) this.owner;
            Activity inmobiActivity = this.activity;
            Boolean initialized = (Boolean) obj;
            inmobiRewardedInterstitialAd.getClass();
            if (initialized.booleanValue()) {
                inmobiRewardedInterstitialAd.adSettings.applyPrivacySettings(inmobiRewardedInterstitialAd.appServices, inmobiRewardedInterstitialAd.enabled, inmobiRewardedInterstitialAd.networkName, inmobiRewardedInterstitialAd.payloadData);
                Map<String, String> extras = inmobiRewardedInterstitialAd.adSettings.buildExtras(inmobiRewardedInterstitialAd.appServices, inmobiRewardedInterstitialAd.enabled);
                // An inner object of the owner, so load and display events reach that adapter.
                InmobiRewardedInterstitialAd.AdEventListener adEventListener = inmobiRewardedInterstitialAd.new AdEventListener(null);
                inmobiRewardedInterstitialAd.adContext.getClass();
                // The listener is given at construction, so it is in place before load() starts.
                InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(inmobiActivity, inmobiRewardedInterstitialAd.placementData.getPlacement(), adEventListener);
                if (extras != null) {
                    inMobiInterstitial.setExtras(extras);
                }
                inMobiInterstitial.load();
                // Stored only after load() is called, and only on success. A failed init leaves
                // the field as it was.
                inmobiRewardedInterstitialAd.interstitialAd = inMobiInterstitial;
            } else {
                // The INTERNAL_ERROR status name is the code passed to the mapper.
                inmobiRewardedInterstitialAd.showAd(inmobiRewardedInterstitialAd.errorMapper.mapError(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(), "InMobi SDK not initialized."));
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
