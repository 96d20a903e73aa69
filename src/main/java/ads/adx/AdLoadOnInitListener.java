/*
 * Holds every argument needed to create a banner view and defers its creation until initialization
 * reports completion. When called back, it builds the view through the request manager, stores it
 * on the owning adapter, and routes the view's paid events to that adapter's revenue reporting.
 */
package ads.adx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;


public final class AdLoadOnInitListener implements OnInitializationCompleteListener {
    public final AdxFacebookBannerAdapter owner;
    public final AdxRequestManager factory;
    public final Activity activity;
    public final String placement;
    public final AdSize adSize;
    public final AdListener listener;
    public final AdManagerAdRequest request;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdxFacebookBannerAdapter owner = this.owner;
        AdxRequestManager factory = this.factory;
        Activity activity = this.activity;
        String placement = this.placement;
        AdSize adSize = this.adSize;

        AdListener listener = this.listener;
        AdManagerAdRequest request = this.request;
        owner.adView = factory.createBannerView(activity, placement, adSize, listener, request);

        // This is attached after owner.adView is assigned, because reportPaidEvent reads the
        // owner's current view for response info when the event arrives.
        owner.adView.setOnPaidEventListener(owner::reportPaidEvent);
    }

    public AdLoadOnInitListener(AdxFacebookBannerAdapter adxFacebookBannerAdapter, AdxRequestManager adxRequestManager, Activity activity, String str, AdSize adSize, AdListener adListener, AdManagerAdRequest adManagerAdRequest) {
         this.owner = adxFacebookBannerAdapter;
         this.factory = adxRequestManager;
         this.activity = activity;
         this.placement = str;
         this.adSize = adSize;
         this.listener = adListener;
         this.request = adManagerAdRequest;
     }

}
