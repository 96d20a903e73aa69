/*
 * Builds a new DisplayStrategyProvider from the provided AdStorage on every get, exactly as
 * AdControllerProvider does, with the result typed as Any.
 */
package app.ads.inject

import javax.inject.Provider
import ads.reporting2.DisplayStrategyProvider
import ads.result.store.AdStorage
import dagger.internal.Factory

class AdStorageProvider(
    @JvmField val adStorageController: Provider<AdStorage>
) : Factory<Any> {

    override fun get(): Any {
        return DisplayStrategyProvider(adStorageController.get())
    }
}
