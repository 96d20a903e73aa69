/*
 * Dagger factory whose get wraps the AdStorage from its provider in a new DisplayStrategyProvider
 * on every call, returned as Any.
 */
package app.ads.inject

import javax.inject.Provider
import ads.reporting2.DisplayStrategyProvider
import ads.result.store.AdStorage
import dagger.internal.Factory

class AdControllerProvider(
    @JvmField val adStorageController: Provider<AdStorage>
) : Factory<Any> {

    override fun get(): Any {
        return DisplayStrategyProvider(adStorageController.get())
    }
}
