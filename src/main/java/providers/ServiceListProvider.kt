package providers

import android.content.Context
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider
import util.loader.Loader

public class ServiceListProvider(@JvmField public val contextProvider: Provider<Context>?) :
  Factory<List<Loader>> {
  /**
   * Returns every registered Loader, each already loaded with the context, in iterator order. The
   * list is empty when none is registered.
   */
  override fun get(): List<Loader> {
    val context = contextProvider!!.get()
    val iterator = ServiceLoader.load(Loader::class.java, Loader::class.java.classLoader).iterator()
    val services = ArrayList<Loader>()
    while (iterator.hasNext()) {
      val service = iterator.next() as Loader
      service.load(context)
      services.add(service)
    }
    return services
  }
}
