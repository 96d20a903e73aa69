/*
 * Hands out the app's private preferences file, named after the package, as the Dagger factory for
 * SharedPreferences.
 */
package di.providers

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The app's default preferences file ("<package>_preferences"), where the user's settings such as
 * "notifications" are kept.
 */
class SharedPreferencesFactory(
    @JvmField val contextProvider: Provider<Context>
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        // MODE_PRIVATE keeps the file to this app, and Android returns the same instance for the
        // same name.
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
