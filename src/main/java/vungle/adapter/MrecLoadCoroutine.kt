/*
 * Initializes the SDK, then reports an already playable placement at once or starts a load whose
 * result arrives later.
 */
package vungle.adapter

import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import vungle.adapter.VungleAdRequests.AdRequestParams

suspend fun loadMrec(
    params: AdRequestParams,
    placementId: String,
    onLoaded: (placementId: String) -> Unit,
    onFailed: (Pair<String, VungleException>) -> Unit
) {
    VungleAdapterHelper.initialize(params)
    // Returns once the load is requested without waiting for its result, which comes through
    // MrecLoadCallback.
    if (Vungle.canPlayAd(placementId)) {
        onLoaded(placementId)
    } else {
        Vungle.loadAd(placementId, MrecLoadCallback(onLoaded, onFailed))
    }
}
