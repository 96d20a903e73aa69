package reviewinjection

import android.content.Context
import app.plugins.ActivityPlugin
import java.util.ServiceLoader
import javax.inject.Provider

/**
 * Finds the in-app review plug-in, loaded with the application context; null when none is
 * registered.
 */
class InAppReviewProvider(private val contextProvider: Provider<Context>) : Provider<ActivityPlugin?> {
    override fun get(): ActivityPlugin? {
        val plugin = ServiceLoader.load(ActivityPlugin::class.java, ActivityPlugin::class.java.classLoader).firstOrNull()
        plugin?.load(contextProvider.get())
        return plugin
    }
}
