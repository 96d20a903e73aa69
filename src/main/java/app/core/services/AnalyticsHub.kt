/*
 * Gives static access, also from Java through JvmStatic, to app services held by an AppComponent2.
 * component must be assigned before any getter other than getEventBus is called, or the lateinit
 * access throws. Each getter asks the component again on every call, while getEventBus returns the
 * EventBus singleton instead.
 */
package app.core.services

import analytics2.AnalyticsService
import app.di.AppComponent2
import app.installedapps.AppEnvironment
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import devicetime.DeviceTimeObserver
import events.EventBus

object AnalyticsHub {
    @JvmStatic
    lateinit var component: AppComponent2

    @JvmStatic
    fun getAnalytics(): AnalyticsService = component.analytics()

    @JvmStatic
    fun getCompliance(): Compliance = component.compliance()

    @JvmStatic
    fun getConfig(): Config = component.config()

    @JvmStatic
    fun getDisplayTime(): DeviceTimeObserver = component.deviceTimeObserver()

    @JvmStatic
    fun getEnvironmentInfo(): AppEnvironment = component.environmentInfo()

    @JvmStatic
    fun getNetworking(): NetworkServiceProvider = component.networkServiceProvider()

    @JvmStatic
    fun getSession(): Session = component.session()

    @JvmStatic
    fun getEventBus(): EventBus = EventBus.getInstance()
}
