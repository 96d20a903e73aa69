/*
 * Banner adapter variant that sends every load through the deferred path. requestAd wraps its
 * arguments in an AdLoadOnInitListener and hands that to the parent. As a result, the view is
 * created only when the request manager's initialize returns true, and a "not initialized" error
 * is reported otherwise. Its initialize starts the Audience Network SDK instead of calling the
 * request manager.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Map;

import ads.reporting.AdEventListener;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

public class AdxFacebookBannerAdapter extends AdxBannerAdapter {
    public AdxFacebookBannerAdapter(@NonNull String name,
                             @NonNull String networkId,
                             boolean enabled,
                             int maxRequestCount,
                             int impressionDelay,
                             int loadTimeout,
                             @NonNull Map<String, String> placement,
                             @NonNull Map<String, Object> payload,
                             @NonNull List<AdapterFilter> filters,
                             @NonNull AppServices services,
                             @NonNull TaskExecutor taskExecutor,
                             @NonNull AdEventListener listener,
                             @NonNull AdxRequestManager adFactory,
                             @NonNull ConsentConfigurer consentConfigurer,
                             double slotThreshold) {
        super(name, networkId, enabled, maxRequestCount, impressionDelay, loadTimeout, placement, payload, filters, services, taskExecutor, listener, adFactory, consentConfigurer, slotThreshold);
    }
    public void initialize(Activity activity) {
        // This replaces the parent's call to adFactory.initialize(activity, null), so the request
        // manager is not initialized here.
        AudienceNetworkAds.initialize(activity);
    }
    @Override
    public void requestAd(Context app, OnInitializationCompleteListener onInitializationCompleteListener, AdxRequestManager facebookRequestManager, Activity mIdCallerProxy, String placement, AdSize adSize, AdListener adListener, AdManagerAdRequest adRequest) {
        // The listener captures this adapter as owner, so the view it later creates is stored in
        // this adapter's adView.
        OnInitializationCompleteListener  onInit = new AdLoadOnInitListener(this, facebookRequestManager, mIdCallerProxy, placement, adSize, adListener, adRequest);
        super.requestAd(app, onInit, facebookRequestManager, mIdCallerProxy, placement, adSize, adListener, adRequest);
    }

}
