package net.quameren

import app.servicediscovery.ServiceDiscoveryUrls
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites placeholder localhost URLs to the discovered host, letting callers build requests
 * before discovery is known.
 */
class ServiceDiscoveryInterceptor(val serviceDiscovery: ServiceDiscoveryUrls) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Only requests aimed at the localhost placeholder are redirected to the discovered base URL
        if (originalRequest.url.host != LOCALHOST) {
            return chain.proceed(originalRequest)
        }

        // Throws if the discovered base URL is not a valid HTTP(S) URL, which fails the request.
        val base = serviceDiscovery.getBaseUrl().toHttpUrl()
        // Scheme, host and port are taken from the base; the path and query of the original
        // request are kept.
        val url = originalRequest.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .build()

        val newRequest = originalRequest.newBuilder().url(url).build()

        return chain.proceed(newRequest)
    }

    companion object {
        private const val LOCALHOST = "localhost"
    }
}
