package net.quameren

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Provider

/**
 * Adds the shared query parameters only to requests addressed to the localhost placeholder host.
 * The parameters' provider is resolved at the first request, as it needs the compliance module,
 * whose load needs this client.
 */
class CommonQueryParamsInterceptor(val commonQueryParamsProvider: Provider<CommonQueryParamsProvider>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Only requests aimed at the localhost placeholder get the common parameters
        if (originalRequest.url.host != LOCALHOST) {
            return chain.proceed(originalRequest)
        }

        val url = originalRequest.url.newBuilder()
        // The provider call suspends, so this blocks the OkHttp worker thread until the common
        // parameters are available.
        runBlocking {
            val mapParams = commonQueryParamsProvider.get().generateParams(null)
            mapParams.forEach {
                // Parameters are appended, so a key already in the URL ends up repeated rather
                // than overwritten.
                url.addQueryParameter(it.key, it.value.toString())
            }
        }

        val request = originalRequest.newBuilder().url(url.build()).build()

        return chain.proceed(request)
    }

    companion object {
        private const val LOCALHOST = "localhost"
    }
}
