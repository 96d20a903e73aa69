/*
 * Retrofit interface for generic GET and POST calls to any relative path, run as suspend
 * functions. Every method marks its path as already encoded, so slashes and escapes in the string
 * reach the URL unchanged.
 */
package app.felis.core

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface HttpApi {

    /**
     * Returns the full Response, so callers can read the status code and headers as well as the
     * body.
     */
    @GET("{path}")
    suspend fun getResponse(
        @Path(
            "path",
            encoded = true
        ) path: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Returns only the body with no headers or query; in Retrofit a non-2xx status throws an
     * HttpException instead of returning.
     */
    @GET("{path}")
    suspend fun getRaw(
        @Path(
            "path",
            encoded = true
        ) path: String
    ): ResponseBody

    @POST("{path}")
    suspend fun postResponse(
        @Path(
            "path",
            encoded = true
        ) path: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
    ): Response<ResponseBody>

    /**
     * Same as postResponse but also sends the given RequestBody as the request payload.
     */
    @POST("{path}")
    suspend fun postWithBody(
        @Path(
            "path",
            encoded = true
        ) path: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
        @Body body: RequestBody,
    ): Response<ResponseBody>
}
