// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher:superawesome, not served): only the public members the app's adapters call.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public final class SAInterstitialAd {
    private static final FullScreenAds ADS = new FullScreenAds(false);

    public static void setListener(SAInterface listener) { ADS.listener = listener; }
    public static SAInterface getListener() { return ADS.listener; }
    public static void load(int placementId, Context context) { ADS.load(placementId); }
    public static boolean hasAdAvailable(int placementId) { return ADS.hasAdAvailable(placementId); }
    public static void play(int placementId, Context context) { ADS.play(placementId); }
}
