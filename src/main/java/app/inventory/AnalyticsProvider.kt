package app.inventory

import analytics2.AnalyticsService
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides the [AdEventAnalyticsListener] used by the Navidad SDK,
 * built from the app's [AnalyticsService].
 */
class AnalyticsProvider(
    private val analyticsProvider: Provider<AnalyticsService>,

    ) : Factory<AdEventAnalyticsListener> {

    /**
     * A new listener is created on every get(), wrapping whatever service the provider returns at
     * that time.
     */
    override fun get(): AdEventAnalyticsListener {
        return AdEventAnalyticsListener(analyticsProvider.get())
    }

}
