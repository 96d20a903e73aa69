// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
    interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);
        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    void addUnitController(InneractiveUnitController<?> controller);
    void setRequestListener(RequestListener listener);
    RequestListener getRequestListener();
    void requestAd(InneractiveAdRequest request);
    boolean isReady();
    String getRequestedSpotId();
    void destroy();
}
