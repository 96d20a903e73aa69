// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot);
    void onAdClicked(InneractiveAdSpot adSpot);
    void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);
    void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);
    void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error);
}
