/*
 * Wraps the AdStorage obtained from its provider in a new AdReportingController on every get call,
 * so any scoping of the result is left to the graph.
 */
package app.ads.inject

import reporting.AdReportingController
import storage.AdStorage

class AdStorageWrapperProvider constructor(
    @JvmField val adStorageControllerProvider: javax.inject.Provider<AdStorage>,
) : dagger.internal.Factory<AdReportingController> {

    override fun get(): AdReportingController {
        return AdReportingController(adStorageControllerProvider.get())
    }

}
