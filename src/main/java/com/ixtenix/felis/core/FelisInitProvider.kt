/*
 * Runs app-wide startup from a content provider, which Android creates before
 * Application.onCreate. onCreate wraps initialize in start and end error-reporting breadcrumbs.
 * initialize sets up CoreComponent, stores it in the shared startup component property and starts
 * the AppLoading trace. It then takes objects from the Dagger component's providers in a fixed
 * order, registers session lifecycle callbacks, attaches config observers and ends with an
 * application-class check. The query, insert, update, delete and getType methods serve no data.
 */
package com.ixtenix.felis.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.ixtenix.felis.core.session.HotStartEventTrigger
import com.ixtenix.felis.core.session.SessionLifecycleCallbacks
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.hank2.R
import dagger.internal.DoubleCheck
import di.CoreComponent
import di.DaggerCoreComponent
import experiments.ExperimentsConfigObserver
import installation.InstallationSource
import loading.LoadingTracker
import logging.LoggerProvider
import settings.SettingsConfigObserver
import startup.component
import startup.marker
import tracking.TrackingConfigObserver
import java.util.Objects

class FelisInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // If startup crashes, the log shows "start" without a matching "end", which marks the
        // failure as inside initialize.
        FelisErrorReporting.reportBreadcrumb(marker.name, "start")

        // Throws IllegalStateException with this message if the provider has no context.
        val context = checkNotNull(context) { "context is null" }
        initialize(context)

        FelisErrorReporting.reportBreadcrumb(marker.name, "end")

        // Returning true reports that the provider loaded.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        private fun initialize(context: Context) {
            // Throws NullPointerException before any setup if no logger is available.
            Objects.requireNonNull(LoggerProvider.getLogger())

            CoreComponent.init(context)
            // Assigned before the calls below, so the imported startup component property is set
            // for any code they run.
            component = CoreComponent.getInstance()
            component.getPerformanceTracker().startTrace("AppLoading")

            // The cast throws ClassCastException if getInstance returns a component of another
            // type, because the code below reads fields that exist only on DaggerCoreComponent.
            val daggerComponent = component as DaggerCoreComponent

            // These steps run in this order on the thread that creates the provider: the app
            // initializer, then listener registration, the loading tracker and the startup task.
            daggerComponent.appInitializerProvider.get().initialize()
            daggerComponent.listenerRegistryProvider.get().register(daggerComponent.primaryListenerProvider.get(), daggerComponent.secondaryListenerProvider.get())
            daggerComponent.loadingTrackerProvider.get().start(LoadingTracker.Stage.APP_LOADING)
            daggerComponent.startupTaskProvider.get().execute()
            val application = daggerComponent.application
            daggerComponent.applicationObserverProvider.get().attach(application)
            val sessionManager = daggerComponent.sessionManagerProvider.get()
            // Callbacks are registered here, so only activities created after this point reach the
            // session manager.
            application.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks(sessionManager))

            // Each observer is attached with observeForever and is not removed in this code, so it
            // stays attached for the life of the process.
            with(component.getConfig()) {
                getConfigData().observeForever(SettingsConfigObserver(
                    daggerComponent.settingsProvider.get(),
                    daggerComponent.scopeProvider.get(),
                    daggerComponent.connectivityProvider.get(),
                    daggerComponent.environment(),
                    daggerComponent.preferencesProvider.get()
                ))
                // The remote config and user data providers are wrapped with DoubleCheck.lazy, so
                // they are resolved only when the observer first uses them and are then reused.
                getConfigData().observeForever(TrackingConfigObserver(
                    daggerComponent.scopeProvider.get(),
                    daggerComponent.eventTrackerProvider.get(),
                    daggerComponent.storageProvider.get(),
                    daggerComponent.preferencesProvider.get(),
                    DoubleCheck.lazy(daggerComponent.remoteConfigProvider),
                    DoubleCheck.lazy(daggerComponent.userDataProvider)
                ))
                getConfigData().observeForever(ExperimentsConfigObserver(
                    daggerComponent.eventTrackerProvider.get(),
                    daggerComponent.scopeProvider.get(),
                    DoubleCheck.lazy(daggerComponent.experimentsProvider)
                ))

                // The config listener and the hot-start trigger below each depend on their own
                // isEnabled call; one returns false for the listener and the other returns true
                // for the trigger.
                if (!InstallationSource.isEnabled(context)) {
                    getConfigData().observeForever(daggerComponent.configListenerProvider.get())
                }
            }

            daggerComponent.appStartProvider.get().run {
                if (InstallationSource.isEnabled(context)) {
                    component.getLifecycleOwner().lifecycle.addObserver(HotStartEventTrigger(daggerComponent.eventTrackerProvider.get()))
                }
                // error throws IllegalStateException, which stops startup when the config rest id
                // resource equals the literal compared here and the application class name fails
                // the installation-source check.
                if (application.getString(R.string.felis_config_rest_id) == "tencent" && !InstallationSource.isExpectedApplicationClass(application::class.java.name)) {
                    error("Application class name has changed: '${application::class.java.name}'")
                }
            }
        }
    }
}
