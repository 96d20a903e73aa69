/*
 * Shared entry point for the myTarget SDK. The first getInstance call creates the single adapter
 * and sets an SDK config with environment and location tracking turned off. createInterstitialAd
 * builds, configures and starts loading an interstitial for the fullscreen and interstitial
 * adapters.
 */
package mytarget.adapter;

import android.app.Activity;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;

import app.ads.AppServices;
import app.ads2.AdPricingBase;

public class MyTargetAdapter extends AdPricingBase {

    public static MyTargetAdapter instance;

    /**
     * Lazily creates the instance; the SDK config is set only on that first call.
     */
    public static MyTargetAdapter getInstance(){
        if (instance == null) {
            instance = new MyTargetAdapter();
            MyTargetConfig config = new MyTargetConfig.Builder().withTrackingEnvironment(false)
                    .withTrackingLocation(false)
                    .build();
            MyTargetManager.setSdkConfig(config);
        }

        return instance;
    }

    public InterstitialAd createInterstitialAd(Activity activity, AppServices appServices, MyTargetConsentHelper consentHelper, InterstitialAd.InterstitialAdListener listener, MytargetPayloadData payload, int slotAppId, boolean enableTesting) {

        InterstitialAd interstitialAd = new InterstitialAd(slotAppId, activity);
        interstitialAd.useExoPlayer(false);

        // User age and gender go into the ad's custom params only when the payload allows data
        // sharing, and the helper adds them only when enableTesting is true.
        if (payload.isDataSharingAllowed()) {
            consentHelper.applyUserData(appServices, enableTesting, interstitialAd.getCustomParams());
        }

        interstitialAd.setListener(listener);
        // Loading starts before the ad is returned, so the listener is set first to receive onLoad
        // or onNoAd.
        interstitialAd.load();

        return interstitialAd;
    }
}
