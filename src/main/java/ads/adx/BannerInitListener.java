/*
 * Holds everything a deferred banner load needs. When SDK initialization completes, it creates the
 * banner view on the adapter and wires its paid-event listener, the same work as the direct path
 * of BannerAdapter.loadBannerAd. BannerAdapter.loadBannerAd may also call it directly with a null
 * status.
 */
package ads.adx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;


import java.util.Objects;

public final class BannerInitListener implements OnInitializationCompleteListener {
    public final FacebookBannerAdapter adapter;
    public final AdxRequestManager sdkManager;
    public final Activity activity;
    public final String adUnitId;
    public final AdSize adSize;
    public final AdListener adListener;
    public final AdManagerAdRequest adRequest;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The initialization status is never read, so a direct call with a null status behaves the
        // same as a real completion.
        BannerAdapter bannerAdapter = this.adapter;
        AdxRequestManager manager = this.sdkManager;
        Activity targetActivity = this.activity;
        String unitId = this.adUnitId;
        AdSize size = this.adSize;
        AdListener listener = this.adListener;
        AdManagerAdRequest request = this.adRequest;
        Objects.requireNonNull(bannerAdapter);
        // Replaces the adapter's bannerView with the newly created view; the adapter's own
        // listener and the captured request are used unchanged.
        bannerAdapter.bannerView = manager.createBannerView(targetActivity, unitId, size, listener, request);
        bannerAdapter.bannerView.setOnPaidEventListener(bannerAdapter::reportPaidEvent);
    }

    public BannerInitListener(FacebookBannerAdapter adapter, AdxRequestManager sdkManager, Activity activity, String adUnitId, AdSize adSize, AdListener adListener, AdManagerAdRequest adRequest) {
        super();
        this.adapter = adapter;
        this.sdkManager = sdkManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.adListener = adListener;
        this.adRequest = adRequest;
    }
}
