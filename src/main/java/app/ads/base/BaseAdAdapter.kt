/*
 * Base for adapters that pass all their settings straight to AbstractAdAdapter. They show a
 * full-screen ad in two steps: first they route the caller's ActivityAdCallback into
 * eventListener, then they cast themselves to RewardedAdapter and hand the activity to its proxy.
 */
package app.ads.base

import android.app.Activity
import app.adapter.AbstractAdAdapter
import app.adapter.ActivityAdCallback
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.adapter2.RewardedAdapter
import ads.reporting.AdEventListener
import app.adapter.ShowableAdapter

abstract class BaseAdAdapter(
    adapterName: String,
    sdkVersion: String,
    enabled: Boolean,
    priority: Int,
    filters: List<AdapterFilter>?,
    services: AppServices,
    tasks: TaskExecutor,
    listener: AdEventListener,
    fallbackRevenue: Double
) : AbstractAdAdapter(adapterName, sdkVersion, enabled, priority, filters, services, tasks, listener, fallbackRevenue), ShowableAdapter {

    /**
     * Sets the callback before showing the ad.
     */
    override fun show(activity: Activity, listener: ActivityAdCallback) {
        // Because the listener is set first, callbacks raised once showFullscreen starts go to
        // this caller. A subclass that is not a RewardedAdapter makes the cast below throw
        // ClassCastException.
        eventListener.setListener(listener)
        // Every concrete subclass is expected to be a RewardedAdapter
        (this as RewardedAdapter).proxy.showFullscreen(activity)
    }

}
