/*
 * Defines one suspending HTTP request contract whose implementations return the response body as
 * an InputStream.
 */
package com.ixtenix.inventory.api.o7

import http.HttpMethod
import http.NetworkingException
import java.io.InputStream

interface NetworkingService {

    /**
     * Callers may omit body, headers, params and mediaType, and failures surface as thrown
     * exceptions.
     */
    @Throws(NetworkingException::class, Exception::class)
    suspend fun fetch(
            method: HttpMethod,
            url: String,
            body: String? = null,
            headers: Map<String, String> = emptyMap(),
            params: Map<String, String> = emptyMap(),
            mediaType: String? = null
    ): InputStream

}
