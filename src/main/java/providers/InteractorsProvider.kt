/*
 * Dagger factory that assembles the ordered array of UidProvider sources. It resolves all eight
 * dependencies on every call, then builds a two- or three-element array depending on a boolean
 * resource. The content-resolver provider always comes first and the generated provider always
 * last.
 */
package providers

import analytics2.AnalyticsService
import android.content.Context
import app.provider2.ApplicationState
import app.uid.ContentResolverUidProvider
import app.uid.GeneratedUidProvider
import app.uid.IntentUidProvider
import app.uid.UidProvider
import app.uid.UidRequestActivitiesHandler
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.hank2.R
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

public class InteractorsProvider(
  @JvmField public val applicationStateProvider: Provider<ApplicationState>?,
  @JvmField public val contextProvider: Provider<Context>?,
  @JvmField public val installedAppsProviderProvider: Provider<InstalledAppsProvider>?,
  @JvmField public val requestActivitiesHandlerProvider: Provider<UidRequestActivitiesHandler>?,
  @JvmField public val analyticsProvider: Provider<AnalyticsService>?,
  @JvmField public val defaultDispatcherProvider: Provider<CoroutineDispatcher>?,
  @JvmField public val mainDispatcherProvider: Provider<CoroutineDispatcher>?,
  @JvmField public val storageDispatcherProvider: Provider<CoroutineDispatcher>?,
) : Factory<Array<UidProvider>> {
  override fun get(): Array<UidProvider> {
    val applicationState = applicationStateProvider!!.get()
    val context = contextProvider!!.get()
    val installedAppsProvider = installedAppsProviderProvider!!.get()
    val requestActivitiesHandler = requestActivitiesHandlerProvider!!.get()
    val analytics = analyticsProvider!!.get()
    val defaultDispatcher = defaultDispatcherProvider!!.get()
    // The main and storage dispatchers and the request handler are fetched even when the flag
    // drops IntentUidProvider, so their providers must still resolve.
    val mainDispatcher = mainDispatcherProvider!!.get()
    val storageDispatcher = storageDispatcherProvider!!.get()
    // The legacy provider is left out when the resource flag says so
    return if (context.resources.getBoolean(R.bool.felis_skip_legacy_uid_providers)) {
      // Flag true gives two entries: the content resolver, then the generated provider.
      arrayOf<UidProvider>(
        ContentResolverUidProvider(context, installedAppsProvider, analytics, defaultDispatcher),
        GeneratedUidProvider(analytics)
      )
    } else {
      // Flag false puts IntentUidProvider between the other two. It takes the main and storage
      // dispatchers, while the content-resolver provider uses the default dispatcher.
      arrayOf<UidProvider>(
        ContentResolverUidProvider(context, installedAppsProvider, analytics, defaultDispatcher),
        IntentUidProvider(
          applicationState,
          context,
          requestActivitiesHandler,
          installedAppsProvider,
          analytics,
          mainDispatcher,
          storageDispatcher
        ),
        GeneratedUidProvider(analytics)
      )
    }
  }
}
