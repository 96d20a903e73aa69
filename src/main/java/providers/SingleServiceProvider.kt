/*
 * Dagger factory that resolves the optional single ContextRegistrar registered for ServiceLoader
 * and loads it with the context.
 */
package providers

import android.content.Context
import app.context.ContextRegistrar
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider

public class SingleServiceProvider(@JvmField public val contextProvider: Provider<Context>?) :
  Factory<ContextRegistrar?> {
  override fun get(): ContextRegistrar? {
    val context = contextProvider!!.get()
    val iterator = ServiceLoader.load(
      ContextRegistrar::class.java,
      ContextRegistrar::class.java.classLoader
    ).iterator()
    val services = ArrayList<ContextRegistrar>()
    while (iterator.hasNext()) {
      val service = iterator.next()
      // Services are loaded as they are found, before the count check below, so a duplicate is
      // still loaded before the exception.
      service.load(context)
      services.add(service)
    }
    // At most one implementation may be registered
    if (services.size > 1) {
      throw IllegalStateException(
        "Multiple implementations available when expecting only one for: '" +
          ContextRegistrar::class.java.name + '\''
      )
    }
    // Returns null when no implementation is registered, which the nullable factory type allows.
    return services.firstOrNull()
  }
}
