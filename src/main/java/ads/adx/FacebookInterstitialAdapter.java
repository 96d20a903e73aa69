/*
 * Interstitial adapter that initializes Audience Network and, on every request, swaps the listener
 * argument for an InterstitialInitListener. That listener holds the same manager, activity, ad
 * unit id, load callback and request. What the base requestAd does with it is decided in
 * AdxInterstitialAdapter.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Map;

public class FacebookInterstitialAdapter extends AdxInterstitialAdapter {
    public FacebookInterstitialAdapter(String adapterId, String networkTag, boolean isTest, int timeoutSeconds, Map<String, String> adList, Map<String, Object> config, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, AdxRequestManager adxMgr, ConsentConfigurer consentConfigurer, double priceThreshold) {
        super(adapterId, networkTag, isTest, timeoutSeconds, adList, config, filters, appServices, tasks, callbackDispatcher, adxMgr, consentConfigurer, priceThreshold);
    }

    public void initialize(Activity activity) {
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void requestAd(Context context, OnInitializationCompleteListener unused, AdxRequestManager adxRequestManager, Activity activity, String adUnitId, AdManagerInterstitialAdLoadCallback adManagerInterstitialAdLoadCallback, AdManagerAdRequest adRequest) {
        // Inside the listener, the load callback is handed to AdManagerInterstitialAd.load once
        // initialization completes.
        super.requestAd(context, new InterstitialInitListener(adxRequestManager, activity, adUnitId, adManagerInterstitialAdLoadCallback, adRequest), adxRequestManager, activity, adUnitId, adManagerInterstitialAdLoadCallback, adRequest);
    }
}
