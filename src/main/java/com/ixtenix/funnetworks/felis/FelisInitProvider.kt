package com.ixtenix.funnetworks.felis

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.felis.bridge.CountryCodeProvider
import app.felis.bridge.FunNetworksAppIdProvider
import app.felis.bridge.PlatformStateProvider
import app.felis.bridge.SafeAreaObserverRegistry
import com.ixtenix.felis.core.session.ActivityLifecycleTracker
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.compliance.updater.ComplianceUpdater
import core.FelisCore
import dagger.internal.DoubleCheck
import app.di.AppComponent
import errors.AppComponentImpl
import app.environment.AppDependencies
import app.util2.AppLog
import modules.CoreModule
import remoteconfig.RemoteConfigObserver
import app.state.AppStateTracker
import felis.util.ChinaStoreDetector

/**
 * Used only for onCreate, which Android runs at process start; every data method returns null or
 * 0.
 */
class FelisInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        FelisErrorReporting.reportBreadcrumb("FelisInitProvider", "start")
        context?.run {
            AppLog.log("FelisInitProvider initialize Felis")
            val appDependencies = AppDependencies(countryCodeProvider = CountryCodeProvider(this),
                appIdProvider = FunNetworksAppIdProvider(),
                platformStateProvider = PlatformStateProvider(this),
                safeAreaObserverRegistry = SafeAreaObserverRegistry())
            // The component is built only once per process
            if (AppComponent.instance == null) {
                val application = applicationContext as Application
                AppComponent.instance = AppComponentImpl(CoreModule(), this, application, appDependencies)
            }
            // FelisCore.component must be assigned before the calls below, which all read it.
            FelisCore.component = AppComponent.get()
            // The trace starts before any initialization step, so the steps below fall inside it.
            FelisCore.component.appLoadingTracer().beginTrace("AppLoading")
            (FelisCore.component as AppComponentImpl).initializerProvider.get().initialize()
            (FelisCore.component as AppComponentImpl).eventHubProvider.get().connect(
                (FelisCore.component as AppComponentImpl).eventSourceProvider.get(),
                (FelisCore.component as AppComponentImpl).eventSinkProvider.get()
            )
            (FelisCore.component as AppComponentImpl).appStateTrackerProvider.get()
                .setState(AppStateTracker.State.APP_LOADING)
            (FelisCore.component as AppComponentImpl).startupTaskProvider.get().start()
            val application = (FelisCore.component as AppComponentImpl).application
            (FelisCore.component as AppComponentImpl).lifecycleRegistrarProvider.get().register(application)
            val sessionManager = (FelisCore.component as AppComponentImpl).sessionManagerProvider.get()
            // Sessions are tracked only for activities created after this registration.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(sessionManager))

            val config = FelisCore.component.config()
            val configUpdates = config.updates()
            val component = FelisCore.component as AppComponentImpl
            val countryCodeProvider = component.legacyDependencies.countryCodeProvider
            // observeForever takes no lifecycle owner, and nothing here removes these observers,
            // so they stay for as long as the updates source lives.
            configUpdates.observeForever(
                ComplianceUpdater(
                    countryCodeProvider,
                    component.configProvider.get(),
                    component.complianceProvider.get(),
                    component.coroutineScope(),
                    component.connectivityObserverProvider.get()
                )
            )

            val configUpdates1 = config.updates()
            val component1 = FelisCore.component as AppComponentImpl
            configUpdates1.observeForever(
                RemoteConfigObserver(
                    component1.configProvider.get(),
                    component1.eventQueueProvider.get(),
                    component1.settingsProvider.get(),
                    component1.connectivityObserverProvider.get(),
                    DoubleCheck.lazy(component1.analyticsProvider),
                    DoubleCheck.lazy(component1.attributionProvider)
                )
            )

            // The device time observer is registered only when the store is not the China store.
            if (!ChinaStoreDetector.isChinaStore(this)) {
                config.updates().observeForever(
                    (FelisCore.component as AppComponentImpl).deviceTimeObserverProvider.get()
                )
            }
        } ?: throw IllegalStateException("context is null")
        // Reached only when setup finished, so a "start" breadcrumb with no "end" marks a failed
        // initialization.
        FelisErrorReporting.reportBreadcrumb("FelisInitProvider", "end")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }
}
