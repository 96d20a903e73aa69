/*
 * A Dagger factory that finds ContextInterceptor implementations through java.util.ServiceLoader,
 * loads each with the provided Context, and returns them in discovery order.
 */
package providers

import android.content.Context
import net.quameren.ContextInterceptor
import dagger.internal.Factory
import javax.inject.Provider
import java.util.ServiceLoader

class ContextPluginLoader(
    private val contextProvider: Provider<Context>,
) : Factory<List<ContextInterceptor>> {

    override fun get(): List<ContextInterceptor> {
        val context: Context = contextProvider.get()
        val interceptorsIterator = ServiceLoader.load(
            ContextInterceptor::class.java,
            ContextInterceptor::class.java.classLoader
        ).iterator()
        val interceptors: MutableList<ContextInterceptor> = ArrayList()
        while (interceptorsIterator.hasNext()) {
            val interceptor: ContextInterceptor = interceptorsIterator.next()
            // load(context) runs before add, so the list holds only loaded interceptors; if any
            // load throws, the whole get() fails. With no implementations found, the list is
            // empty.
            interceptor.load(context)
            interceptors.add(interceptor)
        }
        return interceptors
    }
}
