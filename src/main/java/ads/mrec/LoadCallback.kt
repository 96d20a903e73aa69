package ads.mrec

import app.adlisteners.AdLifecycleListener
import com.ixtenix.inventory.api.core.AdUnits

/**
 * Listens when ad is loaded.
 *
 * @param onLoad called when the ad was loaded.
 * @param onFail called when the ad failed to load.
 */
internal class LoadCallback(
    private val onLoad: () -> Unit,
    private val onFail: () -> Unit
) : AdLifecycleListener {
    /**
     * Each callback maps one lifecycle event to one lambda; the adUnits value is ignored.
     */
    override fun onAdReady(adUnits: AdUnits) {
        onLoad()
    }

    override fun onAdFailed(adUnits: AdUnits) {
        onFail()
    }
}
