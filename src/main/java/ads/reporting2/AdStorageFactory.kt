/*
 * Supplies banner ad unit results, reports expired results to analytics, and installs the priority
 * comparator when constructed.
 */
package ads.reporting2

import ads.navidad.events.AdErrorEvent
import ads.result.store.AdEventListener
import ads.result.store.AdUnitResult
import sdk.AdSdkInfo
import app.ads.AppServices
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter

class AdStorageFactory(val appServices: AppServices) : AdEventListener() {
    override fun createAdUnitResult(adapter: AdAdapter?): AdUnitResult {
        // A null adapter or one that is not a BannerAdAdapter is cast to null, so the tracker is
        // then built without an adapter.
        return BannerProgressTracker(adapter as? BannerAdAdapter)
    }

    override fun onResultExpired(adapter: AdAdapter?, displayCount: Long) {
        val client = adapter?.getListener()

        // Nothing is tracked unless both the adapter and its listener are present; the event's
        // duration is the milliseconds since the listener's loadedTime.
        if (adapter != null && client != null) {
            val event = AdErrorEvent(
                client.adUnits,
                adapter.getNetworkName(),
                client.timestamp,
                client.placement,
                client.triggerType,
                client.requestId,
                System.currentTimeMillis() - client.loadedTime,
                AdSdkInfo.current(),
                null
            )

            appServices.analyticsService.track(event)
        }
    }

    init {
        comparator = AdPriorityComparator(appServices.appContextService)
    }
}
