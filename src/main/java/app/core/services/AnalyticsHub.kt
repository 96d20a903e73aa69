package app.core.services

import analytics2.AnalyticsService
import app.di.AppComponent
import app.di.AppComponent2
import app.installedapps.AppEnvironment
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import devicetime.DeviceTimeObserver

object AnalyticsHub {
    /**
     * Must be assigned before any getter below is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent2

    val analytics: AnalyticsService
        get() = component.analytics

    val compliance: Compliance
        get() = component.compliance

    val config: Config
        get() = component.config

    val performanceTracker: DeviceTimeObserver
        get() = (component as AppComponent).deviceTimeObserverProvider.get()

    val environmentInfo: AppEnvironment
        get() = component.environmentInfo

    val networkServiceProvider: NetworkServiceProvider
        get() = (component as AppComponent).networkServiceProviderProvider.get()

    val session: Session
        get() = component.session
}
