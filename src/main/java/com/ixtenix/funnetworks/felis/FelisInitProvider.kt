/*
 * Sets up the app's shared AppComponent and its long-lived observers from a content provider's
 * onCreate. It builds the component once and publishes it to AnalyticsHub. It then pulls services
 * from the component's providers to start remote config and analytics and to track the activity
 * lifecycle. Finally it attaches observers to the config LiveData. The other ContentProvider
 * methods hold no data: query and getType return null, and insert, delete and update report zero
 * rows.
 */
package com.ixtenix.funnetworks.felis

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.core.services.AnalyticsHub
import app.felis.bridge.CountryCodeProvider
import app.felis.bridge.FunNetworksAppIdProvider
import app.felis.bridge.PlatformStateProvider
import app.felis.bridge.SafeAreaObserverRegistry
import app.selrora.SelroRaObserver
import com.ixtenix.felis.core.session.ActivityLifecycleTracker
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.compliance.updater.ComplianceUpdater
import dagger.internal.DoubleCheck
import app.di.AppComponent
import app.di.AppModule
import app.environment.AppDependencies
import app.util2.AppLog
import felis.util.ChinaStoreDetector

class FelisInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The start and end breadcrumbs bracket the whole setup, so a missing "end" shows that
        // initialization failed partway.
        FelisErrorReporting.reportBreadcrumb("FelisInitProvider", "start")
        // run returns Unit when a context exists, so the elvis throw fires only when context is
        // null, and then the end breadcrumb is never sent.
        context?.run {
            AppLog.log("FelisInitProvider initialize Felis")
            // These dependencies are built on every call but reach the component only when this
            // call creates it.
            val appDependencies = AppDependencies(countryManager = CountryCodeProvider(this),
                accountManager = FunNetworksAppIdProvider(),
                pushNotifications = PlatformStateProvider(this),
                displayObstructions = SafeAreaObserverRegistry())
            // The component is built only once per process
            if (AppComponent.instance == null) {
                // The application context is cast to Application, because the component and
                // lifecycle registration need the Application itself.
                val application = applicationContext as Application
                AppComponent.instance = AppComponent(AppModule(), this, application, appDependencies)
            }
            // AnalyticsHub.component must be assigned before the calls below, which all read it.
            AnalyticsHub.component = AppComponent.get()
            val component = AppComponent.get()
            component.performanceTracker().remove("AppLoading")
            // The application state registers its activity callbacks when it is built, before the
            // first activity is created.
            component.applicationStateProvider.get()
            component.remoteConfigRepositoryProvider.get().initialize()
            component.analyticsProvider.get().start(
                component.trackerRegistryProvider.get(),
                component.externalAnalyticsTrackersProvider.get()
            )
            val application = component.application
            val sessionManager = component.activityCounterProvider.get()
            // The scene timer follows the foreground state that the activity counter reports.
            component.sceneTimeTrackerProvider.get()
            // Registering through the component's application ties every activity's lifecycle
            // events to the activity counter fetched just above.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(sessionManager))

            val config = component.config()
            val configUpdates = config.configLiveData
            val countryCodeProvider = component.legacyDependencies.countryManager
            // observeForever has no lifecycle owner, so this observer stays attached for the life
            // of the process and receives every config emission.
            configUpdates.observeForever(
                ComplianceUpdater(
                    countryCodeProvider,
                    component.configProvider.get(),
                    component.complianceProvider.get(),
                    component.mainScope(),
                    component.connectivityObserverProvider.get()
                )
            )

            val configUpdates1 = config.configLiveData
            configUpdates1.observeForever(
                SelroRaObserver(
                    component.configProvider.get(),
                    component.analyticsServiceProvider.get(),
                    component.jsonParser(),
                    component.connectivityObserverProvider.get(),
                    DoubleCheck.lazy(component.restApiProvider),
                    DoubleCheck.lazy(component.ioScopeProvider)
                )
            )

            // The device time observer is attached only when ChinaStoreDetector does not report a
            // China store.
            if (!ChinaStoreDetector.isChinaStore(this)) {
                config.configLiveData.observeForever(
                    component.deviceTimeObserverProvider.get()
                )
            }
        } ?: throw IllegalStateException("context is null")
        FelisErrorReporting.reportBreadcrumb("FelisInitProvider", "end")
        // Returning true reports that the provider loaded successfully.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        // No data is exposed, so every query returns no cursor.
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
