/*
 * Deferred load for two ad kinds, chosen by which constructor built the listener. The adapter
 * constructor sets mode 0 for a native load, and the callback constructor sets mode 1 for a
 * rewarded load. When initialization completes, it starts the matching load with the captured
 * activity, ad unit id and request. The status is never read, so NativeAdapter.loadNativeAd can
 * call it directly with null.
 */
package ads.adx;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

public final class LoadInitListener implements OnInitializationCompleteListener {
    // 0 loads a native ad for the target adapter, 1 loads a rewarded ad with the target callback
    public final int mode;
    /**
     * Holds either a FacebookNativeAdapter or a RewardedAdLoadCallback; each constructor pairs it
     * with the mode whose cast below matches its type.
     */
    public final Object target;
    public final AdxRequestManager sdkManager;
    public final Activity activity;
    public final String adUnitId;
    public final AdManagerAdRequest adRequest;

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Any mode other than 0 takes the rewarded path; the constructors only ever set 0 or 1.
        switch (this.mode) {
            case 0:
                AdxRequestManager adxRequestManager = this.sdkManager;
                Activity activity = this.activity;
                String unitId = this.adUnitId;
                FacebookNativeAdapter facebookNativeAdapter = (FacebookNativeAdapter) this.target;
                // The listeners are read from the adapter now, not at construction, so a reload
                // that replaced them is seen. This passes the activity, whereas the direct path in
                // NativeAdapter passes the application context.
                adxRequestManager.loadNativeAd(activity, unitId, facebookNativeAdapter.nativeLoadedListener, facebookNativeAdapter.nativeAdListener, this.adRequest);
                return;
            default:
                AdxRequestManager rewardedManager = this.sdkManager;
                Activity rewardedActivity = this.activity;
                String rewardedUnitId = this.adUnitId;
                RewardedAdLoadCallback rewardedAdLoadCallback = (RewardedAdLoadCallback) this.target;
                AdManagerAdRequest adManagerAdRequest = this.adRequest;
                Objects.requireNonNull(rewardedManager);
                // The rewarded load uses the application context; the manager is null-checked but
                // not used for the load.
                RewardedAd.load(rewardedActivity.getApplicationContext(), rewardedUnitId, adManagerAdRequest, rewardedAdLoadCallback);
                return;
        }
    }

    public LoadInitListener(FacebookNativeAdapter facebookNativeAdapter, AdxRequestManager adxRequestManager, Activity activity, String adUnitId, AdManagerAdRequest adManagerAdRequest) {
        this.mode = 0;
        this.sdkManager = adxRequestManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.target = facebookNativeAdapter;
        this.adRequest = adManagerAdRequest;
    }

    public LoadInitListener(AdxRequestManager sdkManager, Activity activity, String adUnitId, RewardedAdLoadCallback target, AdManagerAdRequest adRequest) {
        this.mode = 1;
        this.sdkManager = sdkManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.target = target;
        this.adRequest = adRequest;
    }
}
