/*
 * Dagger factory that collects every ExternalAnalyticsTracker registered for ServiceLoader and
 * loads each one with the context in discovery order.
 */
package providers

import android.content.Context
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker

public class ServiceListProvider(@JvmField public val contextProvider: Provider<Context>?) :
  Factory<List<ExternalAnalyticsTracker>> {
  override fun get(): List<ExternalAnalyticsTracker> {
    val context = contextProvider!!.get()
    val iterator = ServiceLoader.load(ExternalAnalyticsTracker::class.java, ExternalAnalyticsTracker::class.java.classLoader).iterator()
    val services = ArrayList<ExternalAnalyticsTracker>()
    while (iterator.hasNext()) {
      val service = iterator.next()
      service.load(context)
      services.add(service)
    }
    // Unlike the single-service providers, this accepts any number of trackers. With none
    // registered, it returns an empty list.
    return services
  }
}
