/*
 * Creates a new DisplayStrategyProvider on every get call, wrapping whatever AdStorage its
 * provider returns at that moment.
 */
package app.ads.inject

import ads.reporting2.DisplayStrategyProvider
import ads.result.store.AdStorage
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A factory for [DisplayStrategyProvider].
 */
class AdStorageFactory(
    private val adStorageControllerProvider: Provider<AdStorage>,
) : Factory<Any> {
    override fun get(): Any {
        return DisplayStrategyProvider(
            adStorageController = adStorageControllerProvider.get()
        )
    }
}
