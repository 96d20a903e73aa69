/*
 * Provides the splash ad for an activity. The static provideSplashAd looks up the activity's
 * inventory in InventoryCache and returns its splash ad, throwing NullPointerException with a
 * fixed message when that ad is null. The instance get() always throws.
 */
package app.prefs

import androidx.fragment.app.FragmentActivity
import fullscreen3.FullScreenInventoryContract
import inventory.fullscreen.InventoryCache
import dagger.internal.Factory
import java.util.Objects

class SplashProviderFactory : Factory<FullScreenInventoryContract> {

    override fun get(): FullScreenInventoryContract {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun provideSplashAd(activity: FragmentActivity): FullScreenInventoryContract {
            val inventory = InventoryCache.getInventory(activity)
            return Objects.requireNonNull(
                inventory.inventory.splashAd,
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
