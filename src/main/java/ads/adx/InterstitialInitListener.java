/*
 * Deferred interstitial load: captures the manager, activity, ad unit id, load callback and
 * request. When initialization completes, it starts AdManagerInterstitialAd.load, whose result
 * goes to the captured callback. The status argument is never read, so a null status works the
 * same.
 */
package ads.adx;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public final class InterstitialInitListener implements OnInitializationCompleteListener {
    public final AdxRequestManager sdkManager;
    public final Activity activity;
    public final String adUnitId;
    public final AdManagerInterstitialAdLoadCallback callback;
    public final AdManagerAdRequest adRequest;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdxRequestManager manager = this.sdkManager;
        Activity targetActivity = this.activity;
        String unitId = this.adUnitId;
        AdManagerInterstitialAdLoadCallback loadCallback = this.callback;
        AdManagerAdRequest request = this.adRequest;
        // The manager must be non-null, even though the load below does not use it.
        Objects.requireNonNull(manager);
        // Loads with the activity itself rather than its application context.
        AdManagerInterstitialAd.load(targetActivity, unitId, request, loadCallback);
    }

    public InterstitialInitListener(AdxRequestManager sdkManager, Activity activity, String adUnitId, AdManagerInterstitialAdLoadCallback callback, AdManagerAdRequest adRequest) {
        super();
        this.sdkManager = sdkManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.adRequest = adRequest;
    }
}
