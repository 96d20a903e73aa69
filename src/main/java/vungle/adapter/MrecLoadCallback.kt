/*
 * Adapts the SDK's load callback to two lambdas, packing a failure as a pair of placement id and
 * exception.
 */
package vungle.adapter

import com.vungle.warren.LoadAdCallback
import com.vungle.warren.error.VungleException

internal class MrecLoadCallback(
    private val onLoaded: (placementId: String) -> Unit,
    private val onFailed: (Pair<String, VungleException>) -> Unit
) : LoadAdCallback {
    override fun onAdLoad(placementId: String) {
        onLoaded(placementId)
    }

    /**
     * The pair keeps the placement id beside the exception so one lambda receives both.
     */
    override fun onError(placementId: String, exception: VungleException) {
        onFailed(placementId to exception)
    }
}
