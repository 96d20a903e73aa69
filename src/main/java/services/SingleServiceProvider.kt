/*
 * Supplies at most one ServiceComponent found through ServiceLoader, loading each one with the
 * provided context as it is found.
 */
package services

import android.content.Context
import javax.inject.Provider
import dagger.internal.Factory
import serviceapi.ServiceComponent
import java.util.ServiceLoader

/**
 * Loads the implementations of [ServiceComponent] and provides the only one, if any.
 */
class SingleServiceProvider(private val contextProvider: Provider<Context>) : Factory<ServiceComponent?> {
    override fun get(): ServiceComponent? {
        val context: Context = contextProvider.get()
        val defaultValue = Defaults.defaultValue
        val iterator = ServiceLoader.load(ServiceComponent::class.java, ServiceComponent::class.java.classLoader).iterator()
        val components = ArrayList<ServiceComponent>()
        // Every found component is loaded before the count check, so with two implementations both
        // load and then the exception is thrown.
        while (iterator.hasNext()) {
            val component = iterator.next()
            component.load(context)
            components.add(component)
        }
        if (components.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '${ServiceComponent::class.java.name}'"
            )
        }
        // Returns null when no implementation is registered.
        return components.firstOrNull()
    }
}
