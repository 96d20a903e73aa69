/*
 * Wraps one callback as the event listener used when a Medium Rectangle is shown. Every other
 * event method returns Unit and does nothing.
 */
package ads.mrec

import app.adlisteners.AdEventListener
import com.ixtenix.inventory.api.core.AdUnits

/**
 * Listens for ad events.
 *
 * @param onClick called when Medium Rectangle was clicked.
 */
internal class ShowCallback(
    private val onClick: () -> Unit
) : AdEventListener {
    override fun onAdEvent(
        units: AdUnits?,
        adProviderId: String?,
        parameters: Map<String, String?>
    ) = Unit

    override fun onAdCompleted(units: AdUnits?, adProviderId: String, successful: Boolean) = Unit

    override fun onAdLoaded(units: AdUnits?, adProviderId: String?) = Unit

    override fun onAdClosed(units: AdUnits?, adProviderId: String?) = onClick()

    override fun onAdClicked(units: AdUnits?) = Unit

    /**
     * Errors while showing are ignored, so the caller gets no signal when showing fails.
     */
    override fun onAdError(units: AdUnits?, adProviderId: String, error: String) = Unit
}
