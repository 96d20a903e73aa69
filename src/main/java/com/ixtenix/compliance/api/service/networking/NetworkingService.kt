/*
 * Declares one suspending HTTP fetch that takes a method, a URL, an optional body, headers, query
 * parameters and a tag, and returns an InputStream.
 */
package com.ixtenix.compliance.api.service.networking

import http2.ErrorCodeException
import http2.HttpMethod
import java.io.InputStream

interface NetworkingService {
    @Throws(ErrorCodeException::class, Exception::class)
    suspend fun fetch(
        method: HttpMethod, url: String, body: String? = null,
        headers: Map<String, String> = emptyMap(),
        queryParams: Map<String, String> = emptyMap(),
        tag: String? = null,
    ): InputStream
}
