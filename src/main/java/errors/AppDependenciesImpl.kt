/*
 * Implements AppDependencies over a context passed in at construction; getContext returns that
 * same object on every call, never a new one.
 */
package errors

import android.content.Context
import com.ixtenix.sabretooth.SabretoothApplication
import di.providers.AppDependencies

/**
 * The application's own container: it hands out the application context to the per-activity
 * components.
 */
class AppDependenciesImpl(
    private val context: Context,
    private val application: SabretoothApplication
) : AppDependencies {

    override fun getContext(): Context = context

    override fun injectApplication(application: SabretoothApplication) {
    }
}
