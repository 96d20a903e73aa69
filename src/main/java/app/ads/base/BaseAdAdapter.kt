package app.ads.base

import android.app.Activity
import app.adapter.AbstractAdAdapter
import app.adapter.ActivityAdCallback
import app.ads.AppServices
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import ads.adapter2.RewardedAdapter
import ads.reporting.AdEventReporter

abstract class BaseAdAdapter(
    adapterName: String,
    sdkVersion: String,
    enabled: Boolean,
    priority: Int,
    filters: List<AdapterFilter>,
    services: AppServices,
    tasks: TaskExecutor,
    listener: AdEventReporter,
    fallbackRevenue: Double
) : AbstractAdAdapter(adapterName, sdkVersion, enabled, priority, filters, services, tasks, listener, fallbackRevenue), ActivityAdAdapter {

    /**
     * Removes the test button and sets the callback before showing the ad.
     */
    override fun showAd(activity: Activity, listener: ActivityAdCallback) {
        testHelper.destroyTestButton()
        eventListener.setCallback(listener)
        // Every concrete subclass is expected to be a RewardedAdapter
        (this as RewardedAdapter).adProxy.show(activity)
    }

}
