/*
 * Interstitial ad built on the base load path. The constructor creates the interstitial with the
 * listener's ad unit id and a ScarInterstitialListener that wraps the handler. startLoad attaches
 * that listener and the caller's callbacks before requesting, and show displays the ad only once
 * it reports loaded.
 */
package app.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import app.loader.AdLoadCallback;
import app.loader.AdLoadParams;
import app.errors.AdErrors;
import app.errors.ErrorHandler;

public class ScarInterstitialAd extends ScarAdBase {
    public ScarInterstitialListener listener2;
    public InterstitialAd interstitialAd;

    public ScarInterstitialAd(Context context, QueryInfo queryInfo, AdLoadParams listener,
                              ErrorHandler errorHandler, ScarInterstitialAdHandler handler)
    {
        super(context, listener, queryInfo, errorHandler);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(listener.adUnitId);

        listener2 = new ScarInterstitialListener(interstitialAd, handler);
    }

    @Override
    public void startLoad(AdLoadCallback events,
                             AdRequest adRequest) {
        // The listener and callbacks are set before loadAd, so even an immediate load result
        // reaches them.
        interstitialAd.setAdListener(listener2.adListener);
        listener2.adEvents = events;

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void show(Activity activity) {
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            // Showing before loading has finished is reported as an error rather than queued.
            errorHandler.handleError(AdErrors.adNotLoaded(listener));
        }
    }
}
