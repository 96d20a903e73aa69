package ads.adx;

import android.app.Activity;
import android.content.Context;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;
import java.util.Map;

/**
 * Rewarded adapter that initializes Audience Network and defers loads until the SDK is
 * initialized.
 */
public class FacebookRewardedAdapter extends AdxRewardedAd {
    public FacebookRewardedAdapter(String adapterId, String networkTag, boolean isTest, int timeoutSeconds, Map<String, String> placementData, Map<String, Object> payloadData, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, AdxRequestManager adxMgr, ConsentConfigurer config, double priceThreshold) {
        super(adapterId, networkTag, isTest, timeoutSeconds, placementData, payloadData, filters, appServices, tasks, callbackDispatcher, adxMgr, config, priceThreshold);
    }

    public void initialize(Activity activity) {
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void loadRewardedAd(Context context, OnInitializationCompleteListener unused, AdxRequestManager adxRequestManager, Activity activity, String adUnitId, RewardedAdLoadCallback rewardedAdLoadCallback, AdManagerAdRequest adRequest) {
        // The listener passed in is replaced by one that loads with the application context once
        // the SDK is initialized; the callback goes on to the superclass too.
        super.loadRewardedAd(context, initializationStatus -> RewardedAd.load(activity.getApplicationContext(), adUnitId, adRequest, rewardedAdLoadCallback), adxRequestManager, activity, adUnitId, rewardedAdLoadCallback, adRequest);
    }
}
