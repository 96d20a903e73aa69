/*
 * Builds a new FelisGameCenterBinding on every get. It wires the binding to the current activity,
 * that activity's lifecycle scope, and the engine messenger and authentication from their
 * providers.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.gamecenter.GameCenterFactory
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.authentication.Authentication
import dagger.internal.Factory
import gamecenter.FelisGameCenterBinding
import javax.inject.Provider

class GameCenterBindingFactory(
    @JvmField val activityProvider: Provider<FragmentActivity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val authenticationProvider: Provider<Authentication>
) : Factory<GameCenterBinding> {

    /**
     * The game center plug-in is looked up for the activity on each call; null when none is
     * registered.
     */
    override fun get(): GameCenterBinding {
        // The activity is fetched once and reused for the binding, its lifecycle scope and the
        // plug-in lookup, so all three refer to the same activity.
        val activity = activityProvider.get()
        return FelisGameCenterBinding(
            activity,
            activity.lifecycleScope,
            messengerProvider.get(),
            authenticationProvider.get(),
            GameCenterFactory(activity).invoke()
        )
    }
}
