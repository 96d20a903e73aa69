// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher:superawesome, not served): only the public members the app's adapters call.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public final class SAVideoAd {
    private static final FullScreenAds ADS = new FullScreenAds(true);
    private static boolean parentalGate = true;
    private static boolean closeButtonWithDelay;
    private static boolean backButton;

    public static void setListener(SAInterface listener) { ADS.listener = listener; }
    public static SAInterface getListener() { return ADS.listener; }
    public static void disableParentalGate() { parentalGate = false; }
    public static void enableCloseButtonWithDelay() { closeButtonWithDelay = true; }
    public static void enableBackButton() { backButton = true; }
    public static void load(int placementId, Context context) { ADS.load(placementId); }
    public static boolean hasAdAvailable(int placementId) { return ADS.hasAdAvailable(placementId); }
    public static void play(int placementId, Context context) { ADS.play(placementId); }
}
