// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/** Shows a ready spot once: impression, the video played through, then dismissed. */
public class InneractiveFullscreenUnitController extends InneractiveUnitControllerBase<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullscreenVideoContentController contentController;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        this.contentController = controller;
    }

    /**
     * Displays nothing and ignores the activity, unlike the SDK: one posted task fires impression,
     * a full 15000 ms video run and dismissal.
     */
    public void show(Activity activity) {
        final InneractiveAdSpotImpl adSpot = spot;
        final InneractiveFullscreenAdEventsListener listener = eventsListener;
        if (adSpot == null || listener == null) {
            return;
        }
        if (!adSpot.isReady()) {
            InneractiveAdManager.post(() -> listener.onAdEnteredErrorState(adSpot, new AdDisplayError("The ad is not ready")));
            return;
        }
        adSpot.ready = false;
        InneractiveAdManager.post(() -> {
            listener.onAdImpression(adSpot);
            VideoContentListener videoListener = contentController == null ? null : contentController.getEventsListener();
            if (videoListener != null) {
                videoListener.onProgress(15000, 15000);
                videoListener.onCompleted();
            }
            listener.onAdDismissed(adSpot);
        });
    }
}
