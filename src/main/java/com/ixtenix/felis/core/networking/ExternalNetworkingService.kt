/*
 * Performs an HTTP call, signed or unsigned, through a lazily obtained HttpApi on the given
 * dispatcher and returns the response body as a stream. Caller headers are copied and optional
 * signature parameters are merged in. The method code then picks either GET or POST, with or
 * without JSON, and unsuccessful responses become HttpException.
 */
package com.ixtenix.felis.core.networking

import app.felis.core.HttpApi
import app.signature.SignatureMagicType
import felis.util.EmptyInputStream
import felis.util.toStringMap
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ExternalNetworkingService(
    private val restApi: dagger.Lazy<HttpApi>,
    private val commonQueryParamsProvider: dagger.Lazy<CommonQueryParamsProvider>,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Carries the response status code along with the message so callers can inspect both.
     */
    class HttpException(val statusCode: Int, message: String) : Exception(message)

    @Throws(HttpException::class)
    suspend fun fetch(
        httpMethod: Int,
        path: String,
        jsonBody: String?,
        headers: Map<String, String>,
        queryParams: Map<String, String>,
        signatureSource: String?
    ): InputStream = withContext(dispatcher) {
        /**
         * Copying means the caller's map is not mutated when signature headers are added.
         */
        val headersToAdd = mutableMapOf<String, String>()
        headersToAdd.putAll(headers)

        /**
         * Signature entries go into the headers, not the query params, and overwrite caller
         * headers with the same name.
         */
        if (signatureSource != null) {
            val signatureMagicType = SignatureMagicType.CustomSignatureMagic(
                signatureMagic = signatureSource
            )

            headersToAdd.putAll(
                commonQueryParamsProvider.get()
                    .generateSignatureParams(signatureMagicType)
                    .toStringMap()
            )
        }

        // The method's ordinal selects a request without body (0) or one that may carry a JSON body (1).
        // 1 is GET and 2 is POST.
        val response = when (httpMethod - 1) {
            0 -> {
                // A GET given a body fails with IllegalStateException instead of silently dropping
                // the body.
                check(jsonBody == null) {
                    "Non-body HTTP method cannot contain jsonBody."
                }

                restApi.get().getResponse(path, headersToAdd, queryParams)
            }
            // For example, httpMethod 2 with a null jsonBody uses postResponse, and values other
            // than 1 or 2 throw NoWhenBranchMatchedException.
            1 -> if (jsonBody != null) {
                restApi.get().postWithBody(
                    path,
                    headersToAdd,
                    queryParams,
                    jsonBody.toRequestBody("application/json".toMediaType()),
                )
            } else {
                restApi.get().postResponse(path, headersToAdd, queryParams)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        if (response.isSuccessful()) {
            // A successful response without a body yields an empty stream instead of null.
            response.body()?.source()?.inputStream() ?: EmptyInputStream()
        } else {
            throw HttpException(response.code(), response.message())
        }
    }
}
