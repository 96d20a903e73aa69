package app.di

import analytics2.AnalyticsService
import android.content.Context
import app.installedapps.AppEnvironment
import app.json.JsonSerializer
import app.provider2.ApplicationState
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * The application-wide services that the app's features take from the core component.
 */
interface AppComponent2 {
    val context: Context
    val config: Config
    val analyticsService: AnalyticsService
    /**
     * Runs on the main thread; [defaultScope] runs in the background.
     */
    val coroutineScope: CoroutineScope
    val defaultScope: CoroutineScope
    val dispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
    val jsonSerializer: JsonSerializer
    val connectivityObserver: ConnectivityObserver
    val applicationState: ApplicationState
    val environmentInfo: AppEnvironment
    val apiClient: Retrofit
    val commonQueryParamsProvider: CommonQueryParamsProvider

    companion object {
        /**
         * Set once by the application when its core component is built.
         */
        @JvmStatic
        lateinit var instance: AppComponent2
    }
}
