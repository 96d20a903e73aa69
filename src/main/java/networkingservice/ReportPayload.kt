package networkingservice

import com.ixtenix.compliance.api.service.networking.NetworkingService
import http2.ErrorCodeException
import http2.HttpMethod
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The compliance module's HTTP access through the app's client. A path without a host goes to the
 * "localhost" placeholder, which the client's service discovery points at the app's backend.
 */
class ReportPayload(private val httpClient: OkHttpClient) : NetworkingService {

    override suspend fun fetch(
        method: HttpMethod,
        url: String,
        body: String?,
        headers: Map<String, String>,
        queryParams: Map<String, String>,
        tag: String?,
    ): InputStream = withContext(Dispatchers.IO) {
        val httpUrl = (if (url.startsWith("/")) "http://localhost$url" else url).toHttpUrl().newBuilder()
            .apply { queryParams.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        val request = Request.Builder()
            .url(httpUrl)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .tag(String::class.java, tag)
            .apply {
                if (method == HttpMethod.POST) {
                    post((body ?: "").toRequestBody("application/json".toMediaType()))
                }
            }
            .build()
        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw ErrorCodeException(response.code, response.message)
        }
        response.body!!.byteStream()
    }
}
