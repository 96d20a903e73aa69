/*
 * Produces the UserSupport for an activity as the dialogState of the entry that
 * UserSupportCache.cache.getOrCreate returns. A UserSupportViewModelFactory for that activity is
 * passed in.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import app.usersupport.UserSupport
import app.usersupport.UserSupportCache
import app.usersupport.UserSupportViewModelFactory
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

class MessageCenterProvider(
    val activity: Provider<FragmentActivity>,
) : Factory<UserSupport> {
    override fun get(): UserSupport {
        val activity = activity.get()
        val userSupport = UserSupportCache.cache
            .getOrCreate(activity, UserSupportViewModelFactory(activity))
            .dialogState
        // A null dialogState throws NullPointerException instead of being returned.
        Objects.requireNonNull(userSupport, "Cannot return null from a non-@Nullable @Provides method")
        return userSupport
    }
}
