/*
 * Dagger factory that pairs a fresh selector controller and display controller from the providers
 * into a new NativeAd.
 */
package app.ads.inject

import ads.mediation2.AdController
import almemex.ActivityHandler
import app.ads.NativeAd
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A factory for [NativeAd].
 */
class NativeAdFactory(
    private val selectorControllerProvider: Provider<ActivityHandler>,
    private val displayControllerProvider: Provider<AdController>,
) : Factory<NativeAd> {

    /**
     * Both providers are queried on every call, so any sharing depends on their scope.
     */
    override fun get(): NativeAd = NativeAd(selectorControllerProvider.get(), displayControllerProvider.get())
}
