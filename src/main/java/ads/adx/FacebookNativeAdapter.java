/*
 * Native adapter that always uses the deferred load path. Its loadNativeAd drops the listener
 * argument and passes a mode 0 LoadInitListener to NativeAdapter.loadNativeAd. That method either
 * runs the listener at once or reports that Adx was not initialized. Initialization itself is
 * inherited from NativeAdapter unchanged.
 */
package ads.adx;

import android.app.Activity;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Map;

public class FacebookNativeAdapter extends NativeAdapter {
    public FacebookNativeAdapter(String adapterId, String networkTag, boolean isTest, int timeoutSeconds, Map<String, String> placementData, Map<String, Object> payloadData, List<AdapterFilter> filters, AppServices appServices, TaskExecutor tasks, AdEventListener callbackDispatcher, AdxRequestManager adxMgr, ConsentConfigurer config, double priceThreshold) {
        super(adapterId, networkTag, isTest, timeoutSeconds, placementData, payloadData, filters, appServices, tasks, callbackDispatcher, adxMgr, config, priceThreshold);
    }

    @Override // ads.adx.NativeAdapter
    public void loadNativeAd(Activity activity, OnInitializationCompleteListener unused, AdxRequestManager adxRequestManager, String adUnitId, AdManagerAdRequest adManagerAdRequest) {
        // The listener reads this adapter's native listeners only when it runs, so it uses the
        // ones set by the latest loadAd.
        super.loadNativeAd(activity, new LoadInitListener(this, adxRequestManager, activity, adUnitId, adManagerAdRequest), adxRequestManager, adUnitId, adManagerAdRequest);
    }
}
