// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

import java.util.ArrayList;
import java.util.List;

/** Requests an ad for a spot: needs an initialized SDK and a spot id; a served ad can be shown once. */
final class InneractiveAdSpotImpl implements InneractiveAdSpot {
    final List<InneractiveUnitControllerBase<?>> controllers = new ArrayList<>();
    private RequestListener requestListener;
    private String spotId;
    boolean ready;
    boolean destroyed;

    @Override
    public void addUnitController(InneractiveUnitController<?> controller) {
        InneractiveUnitControllerBase<?> base = (InneractiveUnitControllerBase<?>) controller;
        base.spot = this;
        controllers.add(base);
    }

    @Override public void setRequestListener(RequestListener listener) { this.requestListener = listener; }
    @Override public RequestListener getRequestListener() { return requestListener; }
    @Override public boolean isReady() { return ready && !destroyed; }
    @Override public String getRequestedSpotId() { return spotId; }

    @Override
    public void requestAd(final InneractiveAdRequest request) {
        spotId = request.getSpotId();
        InneractiveAdManager.post(() -> {
            if (destroyed || requestListener == null) {
                return;
            }
            if (!InneractiveAdManager.wasInitialized()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (spotId == null || spotId.trim().isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            } else {
                // Every request with an initialized SDK and a spot id succeeds here without a
                // network call, unlike the Fyber SDK, which can fail with no fill.
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        for (InneractiveUnitControllerBase<?> controller : controllers) {
            controller.spot = null;
        }
        controllers.clear();
    }
}
