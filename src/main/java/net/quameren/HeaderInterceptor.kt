/*
 * Sets a JSON content type and the environment's user agent on every outgoing request, replacing
 * any values already set under those header names.
 */
package net.quameren

import app.installedapps.AppEnvironment
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val environmentInfo: AppEnvironment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headerRequest = originalRequest.newBuilder()
            .header("Content-Type", "application/json")
            .header("User-Agent", environmentInfo.getUserAgentName())
            .build()
        return chain.proceed(headerRequest)
    }
}
