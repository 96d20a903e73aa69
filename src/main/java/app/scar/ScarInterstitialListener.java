/*
 * Bridges the ad library's AdListener events to a ScarInterstitialAdHandler. When a load succeeds
 * it also notifies the load callback held in adEvents.
 */
package app.scar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import app.loader.AdLoadCallback;

public class ScarInterstitialListener {
    public ScarInterstitialAdHandler handler;
    public AdLoadCallback adEvents;

    public ScarInterstitialListener(InterstitialAd ad,
                                    ScarInterstitialAdHandler handler)     {
        this.handler = handler;
    }

    /**
     * This field initializer runs before the constructor body, but the callbacks read handler only
     * when they are invoked, after construction.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded()         {
            handler.onAdLoaded();

            // adEvents stays null until startLoad sets it, hence the check. Only load success
            // reaches it; failures go to the handler alone.
            if(adEvents != null) {
                adEvents.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode)         {
            handler.onAdFailedToLoad(errorCode.getCode(), errorCode.toString());
        }

        @Override
        public void onAdOpened()         {
            handler.onAdOpened();
        }

        @Override
        public void onAdClosed()         {
            handler.onAdClosed();
        }

        @Override
        public void onAdClicked()         {
            handler.onAdClicked();
        }
    };
}
