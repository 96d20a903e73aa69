/*
 * Finds LoadingScreen implementations through ServiceLoader, loads each into the activity, and
 * returns the one found, or null when none is registered.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.loadingscreen.LoadingScreen
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider

class LoadingScreenProvider(
    val activity: Provider<FragmentActivity>,
) : Factory<LoadingScreen> {
    // Loads every registered loading screen and expects at most one implementation.
    override fun get(): LoadingScreen? {
        val activity = activity.get()
        val iterator = ServiceLoader.load(LoadingScreen::class.java, LoadingScreen::class.java.classLoader).iterator()
        val loadingScreens = ArrayList<LoadingScreen>()
        while (iterator.hasNext()) {
            val loadingScreen = iterator.next()
            // load runs before the count check, so with two implementations both are loaded into
            // the activity before check throws IllegalStateException.
            loadingScreen.load(activity)
            loadingScreens.add(loadingScreen)
        }
        check(loadingScreens.size <= 1) {
            "Multiple implementations available when expecting only one for: '${LoadingScreen::class.java.name}'"
        }
        return loadingScreens.firstOrNull()
    }
}
