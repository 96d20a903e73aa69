/*
 * Wraps the AppLovin calls the interstitial flow needs behind instance methods: building an SDK
 * object from a key, loading the next interstitial, showing one in a dialog, and checking or
 * showing an incentivized ad. Each load and show gets its SDK through createSdk from the caller's
 * sdk key. Callers therefore pass the key on every call instead of keeping an SDK object
 * themselves.
 */
package ads.mediation3;

import android.app.Activity;

import app.ads2.AdPricingBase;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public class AppLovinSdkWrapper extends AdPricingBase {
    public static AppLovinSdkWrapper instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AppLovinSdkWrapper getInstance() {
        if (instance == null) {
            instance = new AppLovinSdkWrapper();
        }
        return instance;
    }

    public final AppLovinSdk createSdk(Activity activity, String sdkKey) {
        // Passes the application context, not the activity, both to the settings and to
        // getInstance.
        return AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(activity.getApplicationContext()), activity.getApplicationContext());
    }

    public void loadAd(Activity activity, String sdkKey, String zoneId, AppLovinAdLoadListener appLovinAdLoadListener) {
        AppLovinSdk createSdk = createSdk(activity, sdkKey);
        // A null, empty or whitespace-only zone id loads the default interstitial size. Any other
        // value loads that zone.
        if (zoneId == null || zoneId.trim().isEmpty()) {
            createSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, appLovinAdLoadListener);
        } else {
            createSdk.getAdService().loadNextAdForZoneId(zoneId, appLovinAdLoadListener);
        }
    }

    public boolean showAd(Activity activity, AppLovinAd appLovinAd, String sdkKey, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdLoadListener appLovinAdLoadListener, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        // With no ad, no dialog is created and false is returned. True only means the dialog was
        // built and showAndRender was called.
        if (appLovinAd == null) {
            return false;
        }
        AppLovinInterstitialAdDialog create = AppLovinInterstitialAd.create(createSdk(activity, sdkKey), activity.getApplicationContext());
        // All four listeners are set before showAndRender, so the dialog's callbacks have
        // somewhere to go from the start.
        create.setAdDisplayListener(appLovinAdDisplayListener);
        create.setAdClickListener(appLovinAdClickListener);
        create.setAdLoadListener(appLovinAdLoadListener);
        create.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
        create.showAndRender(appLovinAd);
        return true;
    }

    public boolean isAdReadyToDisplay(AppLovinIncentivizedInterstitial rewardedAd) {
        // A null ad counts as not ready instead of throwing.
        return rewardedAd != null && rewardedAd.isAdReadyToDisplay();
    }

    public void showIncentivizedAd(Activity activity, AppLovinIncentivizedInterstitial rewardedAd, AppLovinAdRewardListener appLovinAdRewardListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdClickListener appLovinAdClickListener) {
        rewardedAd.show(activity, appLovinAdRewardListener, appLovinAdVideoPlaybackListener, appLovinAdDisplayListener, appLovinAdClickListener);
    }
}
