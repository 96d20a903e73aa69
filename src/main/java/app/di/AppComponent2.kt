/*
 * Accessor interface over the app-wide services: callers ask it for analytics, compliance, config,
 * session, networking, dispatchers, scopes, stores and the application context. It only exposes
 * objects; whether each call returns a shared instance is left to the implementation.
 */
package app.di

import analytics2.AnalyticsService
import android.content.Context
import app.core.services.NetworkServiceProvider
import app.installedapps.AppEnvironment
import app.json.JsonSerializer
import app.provider2.ApplicationState
import app.state.AppStateTracker
import app.state.MetadataStore
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import devicetime.DeviceTimeObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * The app-wide service container as its users see it; [AnalyticsHub][app.core.services.AnalyticsHub]
 * hands it out.
 */
interface AppComponent2 {
    fun analytics(): AnalyticsService

    fun compliance(): Compliance

    fun config(): Config

    fun environmentInfo(): AppEnvironment

    fun session(): Session

    /**
     * Source of the app's network services.
     */
    fun networkServiceProvider(): NetworkServiceProvider

    fun deviceTimeObserver(): DeviceTimeObserver

    fun connectivityObserver(): ConnectivityObserver

    /**
     * Dispatcher bound to the main thread, for work that must touch UI.
     */
    fun mainDispatcher(): CoroutineDispatcher

    /**
     * The JSON serializer shared by the app's stores.
     */
    fun getLocalStorage(): JsonSerializer

    /**
     * The app's lifecycle state (loading, resumed, paused, ad shown) for error reports.
     */
    fun appStateTracker(): AppStateTracker

    /**
     * Timings of the start-up and lifecycle phases.
     */
    fun performanceTracker(): MetadataStore

    /**
     * Exposed as a property rather than a getter function, unlike the other members.
     */
    val context: Context

    fun applicationState(): ApplicationState

    /**
     * A scope on the main thread; [defaultScope] runs on the default dispatcher.
     */
    fun mainScope(): CoroutineScope

    /**
     * Scope on the default dispatcher, for background work.
     */
    fun defaultScope(): CoroutineScope

    fun defaultDispatcher(): CoroutineDispatcher

    /**
     * The REST client of the app's servers.
     */
    fun apiClient(): Retrofit

    /**
     * Supplies the query parameters shared by outgoing requests.
     */
    fun commonQueryParamsProvider(): CommonQueryParamsProvider
}
