/*
 * Finds and caches one RouteService and one DeepLinkService per activity through ServiceLoader.
 * Each getter hands getOrCreate a lambda that discovers the implementations of its interface and
 * calls load with the application context on each one found. The lambda then throws if more than
 * one was found, and otherwise yields the single implementation or null.
 */
package app.services2

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import java.util.ServiceLoader

object ServiceRegistry {
    /**
     * The value types are nullable so that the lambda's null result, when there are zero
     * implementations, fits the cache.
     */
    val routeCache = LifecycleOwnerCache<RouteService?>()
    val deepLinkCache = LifecycleOwnerCache<DeepLinkService?>()

    fun getRouteService(activity: FragmentActivity): RouteService? {
        return routeCache.getOrCreate(activity) {
            val context = activity.applicationContext
            // Uses the interface's own class loader to read the service registrations; each next()
            // creates an implementation instance.
            val iterator = ServiceLoader.load(RouteService::class.java, RouteService::class.java.classLoader).iterator()
            val implementations = ArrayList<RouteService>()
            while (iterator.hasNext()) {
                val implementation = iterator.next()
                // load runs on each implementation before the count is checked, so with two
                // registrations both are loaded before the exception is thrown.
                implementation.load(context)
                implementations.add(implementation)
            }
            // At most one implementation may be registered
            if (implementations.size > 1) {
                throw IllegalStateException(
                    "Multiple implementations available when expecting only one for: '${RouteService::class.java.name}'"
                )
            }
            // With zero implementations this yields null; with exactly one it yields that one.
            implementations.firstOrNull()
        }
    }

    /**
     * Same discovery, loading and single-implementation rule as getRouteService, applied to
     * DeepLinkService.
     */
    fun getDeepLinkService(activity: FragmentActivity): DeepLinkService? {
        return deepLinkCache.getOrCreate(activity) {
            val context = activity.applicationContext
            val iterator = ServiceLoader.load(DeepLinkService::class.java, DeepLinkService::class.java.classLoader).iterator()
            val implementations = ArrayList<DeepLinkService>()
            while (iterator.hasNext()) {
                val implementation = iterator.next()
                implementation.load(context)
                implementations.add(implementation)
            }
            // At most one implementation may be registered
            if (implementations.size > 1) {
                throw IllegalStateException(
                    "Multiple implementations available when expecting only one for: '${DeepLinkService::class.java.name}'"
                )
            }
            implementations.firstOrNull()
        }
    }
}
