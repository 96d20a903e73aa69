/*
 * Sends one analytics error event for a failing adapter, built from its unit config: the
 * header-bidding flag, placement, load id, unit, priority, id, elapsed time and SDK info.
 */
package ads.control

import app.ads.AppServices
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import ads.navidad.events.AdErrorEvent
import ads.sdk.AdSdkInfo
import ads.storage.AdEventListener

class AdEventReporter(
    val appServices: AppServices
) : AdEventListener() {

    override fun onAdapterError(adapter: AdAdapter?, id: Long) {
        // When the adapter or its config is null, nothing is sent. The duration is end time minus
        // start time, so 1200 and 1500 give 300.
        adapter?.getAdUnitConfig()?.let { the ->
            appServices.analyticsService.send(
                AdErrorEvent(
                    the.isHeaderBidding,
                    adapter.getPlacementId(),
                    the.getLoadId(),
                    the.adUnit,
                    the.priority,
                    the.id,
                    the.getEndTime() - the.getStartTime(),
                    AdSdkInfo.getSdkInfo(),
                    null as String?
                )
            )
        }
    }
}
