/*
 * A Dagger factory that assembles the app's OkHttpClient. It sets read and connect timeouts and an
 * okhttp Dispatcher that reuses the coroutine dispatcher's executor when it can. It then builds an
 * interceptor chain: four fixed interceptors built from environment info, the common query params
 * provider and service discovery URLs, with plugin-supplied ContextInterceptors after them. The
 * timeout constant lives in the companion object, so both timeouts change together.
 */
package providers

import app.installedapps.AppEnvironment
import app.servicediscovery.ServiceDiscoveryUrls
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import net.quameren.ContextInterceptor
import net.quameren.HeaderInterceptor
import net.quameren.CommonQueryParamsInterceptor
import net.quameren.ServiceDiscoveryInterceptor
import net.quameren.TrafficStatsInterceptor
import dagger.internal.Factory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import javax.inject.Provider
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(
    private val dispatcherProvider: Provider<CoroutineDispatcher>,
    private val environmentInfoProvider: Provider<AppEnvironment>,
    private val serviceDiscoveryProvider: Provider<ServiceDiscoveryUrls>,
    private val commonQueryParamsProvider: Provider<CommonQueryParamsProvider>,
    private val customInterceptorsProvider: Provider<List<ContextInterceptor>>,
) : Factory<OkHttpClient> {

    /**
     * Every call resolves four providers (the common query params one at the first request) and builds a new client; nothing is cached here.
     */
    override fun get(): OkHttpClient {
        val dispatcher: CoroutineDispatcher = dispatcherProvider.get()
        val environmentInfo: AppEnvironment = environmentInfoProvider.get()
        val serviceDiscovery: ServiceDiscoveryUrls = serviceDiscoveryProvider.get()
        val customInterceptors: List<ContextInterceptor> = customInterceptorsProvider.get()
        // The builder starts from a default client's settings; only the builder is used after this
        // line.
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        // two 30 second timeouts
        builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)

        // okhttp dispatcher running calls on the coroutine dispatcher's executor when that is an
        // ExecutorService, else on okhttp's own pool
        val executor: Executor = dispatcher.asExecutor()
        // asExecutor() can return a plain Executor wrapper that is not an ExecutorService; the
        // safe cast then yields null, and okhttp uses its own default pool.
        val okHttpDispatcher = (executor as? ExecutorService)?.let { Dispatcher(it) } ?: Dispatcher()
        builder.dispatcher(okHttpDispatcher)
        // Application interceptors run in the order they are added: traffic stats first, then
        // headers built from environment info, then common query params, then service discovery,
        // and the custom ones last.
        builder.addInterceptor(TrafficStatsInterceptor())
        builder.addInterceptor(HeaderInterceptor(environmentInfo))
        builder.addInterceptor(CommonQueryParamsInterceptor(commonQueryParamsProvider))
        builder.addInterceptor(ServiceDiscoveryInterceptor(serviceDiscovery))
        // Custom interceptors keep the order of the injected list; an empty list adds nothing
        // after the fixed chain.
        for (interceptor: ContextInterceptor in customInterceptors) {
            builder.addInterceptor(interceptor)
        }

        return builder.build()
    }

    private companion object {

        /**
         * One value feeds both readTimeout and connectTimeout, so editing it changes both.
         */
        private const val TIMEOUT_MILLIS: Long = 30_000
    }
}
