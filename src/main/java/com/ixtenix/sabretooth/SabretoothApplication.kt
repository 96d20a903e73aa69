/*
 * Application class that provides the app-wide dependency graph to activities. On start it injects
 * itself, registers activity lifecycle callbacks and checks its own class name under one store
 * configuration.
 */
package com.ixtenix.sabretooth

import android.app.Application
import com.ixtenix.hank2.R
import di.providers.AppDependencies
import errors.AppDependenciesImpl
import di.providers.AppDependenciesProvider
import app.display2.ActivityLifecycleHandler
import app.display2.DisplayObstructions
import felis.util.ChinaStoreDetector
import app.util2.ActivityLifecycleLogger

open class SabretoothApplication : Application(), AppDependenciesProvider {

    /**
     * Built on first access, which onCreate's injectApplication triggers. LegacyBindingActivity
     * reaches it by casting the application to AppDependenciesProvider.
     */
    private val componentHolder = lazy {
        AppDependenciesImpl(applicationContext, this@SabretoothApplication)
    }
    override val dependencies: AppDependencies
        get() = componentHolder.value

    override fun onCreate() {
        super.onCreate()

        dependencies.injectApplication(this)

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        DisplayObstructions.knownDevices
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())

        // Startup throws when the rest id resource has the value compared here and
        // ChinaStoreDetector does not know this class name.
        if (getString(R.string.felis_config_rest_id) == "tencent" && ChinaStoreDetector.isKnownApplicationClass(this.javaClass.name).not()) {
            throw IllegalStateException("Application class name has changed, contact Examplesoft Android team")
        }
    }
}
