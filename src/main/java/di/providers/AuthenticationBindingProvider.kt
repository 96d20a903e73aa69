/*
 * Creates a FelisAuthBinding from an activity, an engine messenger and an authentication instance,
 * each taken from its provider on every get() call; unlike ActivityAuthBinding, no helper is
 * passed.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import engine.auth.FelisAuthBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.authentication.Authentication
import dagger.internal.Factory
import javax.inject.Provider

class AuthenticationBindingProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val authenticationProvider: Provider<Authentication>
) : Factory<FelisAuthBinding> {

    override fun get(): FelisAuthBinding {
        val activity = activityProvider.get()
        val messenger = messengerProvider.get()
        val authentication = authenticationProvider.get()
        // lifecycleScope cancels coroutines launched by the binding when the activity is
        // destroyed.
        val scope = activity.lifecycleScope
        return FelisAuthBinding(activity, scope, messenger, authentication)
    }
}
