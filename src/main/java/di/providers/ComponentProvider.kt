/*
 * Supplies the AppStateTracker held by the static AnalyticsHub component rather than building one,
 * and shares one stateless factory through InstanceHolder.
 */
package di.providers

import dagger.internal.Factory
import app.core.services.AnalyticsHub
import java.util.Objects
import app.state.AppStateTracker

class ComponentProvider : Factory<AppStateTracker> {
    override fun get(): AppStateTracker = provideComponent()

    companion object {
        @JvmStatic
        fun provideComponent(): AppStateTracker = Objects.requireNonNull(
            AnalyticsHub.component.appStateTracker(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    object InstanceHolder {
        @JvmField
        val instance = ComponentProvider()
    }
}
