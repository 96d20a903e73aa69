// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher:superawesome, not served): only the public members the app's adapters call.
package tv.superawesome.sdk.publisher;

import java.util.HashSet;
import java.util.Set;

/** Loaded placements of one full-screen format: a placement id of 0 or less has no ad; a loaded ad plays once. */
final class FullScreenAds {
    private final Set<Integer> loading = new HashSet<>();
    private final Set<Integer> loaded = new HashSet<>();
    private final boolean video;
    SAInterface listener;

    FullScreenAds(boolean video) {
        this.video = video;
    }

    void load(final int placementId) {
        final SAInterface current = listener;
        if (loading.contains(placementId) || loaded.contains(placementId)) {
            if (current != null) current.onEvent(placementId, SAEvent.adAlreadyLoaded);
            return;
        }
        loading.add(placementId);
        AwesomeAds.post(() -> {
            loading.remove(placementId);
            if (!AwesomeAds.isInitialized()) {
                if (current != null) current.onEvent(placementId, SAEvent.adFailedToLoad);
            } else if (placementId <= 0) {
                if (current != null) current.onEvent(placementId, SAEvent.adEmpty);
            } else {
                loaded.add(placementId);
                if (current != null) current.onEvent(placementId, SAEvent.adLoaded);
            }
        });
    }

    boolean hasAdAvailable(int placementId) { return loaded.contains(placementId); }

    /**
     * No screen opens here: shown, for video ended, and closed fire on the next main-looper turn,
     * where the SDK plays the ad full screen.
     */
    void play(final int placementId) {
        final SAInterface current = listener;
        final boolean available = loaded.remove(placementId);
        AwesomeAds.post(() -> {
            if (current == null) return;
            if (!available) {
                current.onEvent(placementId, SAEvent.adFailedToShow);
                return;
            }
            current.onEvent(placementId, SAEvent.adShown);
            if (video) current.onEvent(placementId, SAEvent.adEnded);
            current.onEvent(placementId, SAEvent.adClosed);
        });
    }
}
