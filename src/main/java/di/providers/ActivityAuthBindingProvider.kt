/*
 * Builds an ActivityAuthBinding on every get() call, taking one fresh value from each of the three
 * injected providers. Its coroutine scope is the activity's lifecycleScope, so coroutines launched
 * through it end with the activity. Its helper comes from the shared HelperCache, looked up with
 * the activity and a factory built from it.
 */
package di.providers

import activityauth.ActivityAuthBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.authentication.Authentication
import dagger.internal.Factory
import helpers.ActivityHelperFactory
import helpers.HelperCache
import javax.inject.Provider

class ActivityAuthBindingProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val authenticationProvider: Provider<Authentication>
) : Factory<ActivityAuthBinding> {

    override fun get(): ActivityAuthBinding {
        val activity = activityProvider.get()
        val messenger = messengerProvider.get()
        val authentication = authenticationProvider.get()
        val scope = activity.lifecycleScope
        // The ActivityHelperFactory is constructed on every call, before HelperCache.getOrCreate
        // receives it together with the same activity.
        val helper = HelperCache.cache.getOrCreate(activity, ActivityHelperFactory(activity))
        return ActivityAuthBinding(activity, scope, messenger, authentication, helper)
    }
}
