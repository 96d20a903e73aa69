/*
 * Banner adapter that initializes Audience Network in place of the Ad Manager SDK, and always
 * sends banner loads down the deferred path. Its loadBannerAd discards the listener argument and
 * builds a BannerInitListener from the remaining arguments. The base class then either runs that
 * listener at once or reports through showAd that Adx was not initialized.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Map;

public class FacebookBannerAdapter extends BannerAdapter {
    public FacebookBannerAdapter(String adapterId, String networkTag, boolean isTest, int timeoutSeconds, Map<String, String> placementData, Map<String, Object> payloadData, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, double priceThreshold) {
        super(adapterId, networkTag, isTest, timeoutSeconds, placementData, payloadData, filters, appServices, tasks, callbackDispatcher, priceThreshold);
    }

    public void initialize(Activity activity) {
        // Unlike BannerAdapter.initialize, this does not call sdkManager.initialize.
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void loadBannerAd(Context context, OnInitializationCompleteListener unused, AdxRequestManager adxRequestManager, Activity activity, String adUnitId, AdSize adSize, AdListener adListener, AdManagerAdRequest adRequest) {
        // Passing this adapter lets the listener store the created view in its bannerView field.
        super.loadBannerAd(context, new BannerInitListener(this, adxRequestManager, activity, adUnitId, adSize, adListener, adRequest), adxRequestManager, activity, adUnitId, adSize, adListener, adRequest);
    }
}
