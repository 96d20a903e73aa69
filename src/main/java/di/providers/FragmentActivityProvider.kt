/*
 * Re-exposes the FragmentActivity from another provider. A null activity throws a
 * NullPointerException at once instead of being injected.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

class FragmentActivityProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>
) : Factory<FragmentActivity> {

    override fun get(): FragmentActivity = Objects.requireNonNull(
        activityProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method"
    )
}
