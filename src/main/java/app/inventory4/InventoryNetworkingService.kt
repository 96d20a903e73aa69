/*
 * Adapts the inventory networking interface to an external networking service. It turns the HTTP
 * method enum into an integer code, forwards every argument by name, and rethrows that service's
 * HTTP errors as the inventory's own networking exception.
 */
package app.inventory4

import com.ixtenix.felis.core.networking.ExternalNetworkingService
import com.ixtenix.inventory.api.o7.NetworkingService
import http.HttpMethod
import http.NetworkingException
import java.io.InputStream

/**
 * Inventory networking implementation that delegates to [ExternalNetworkingService] and also takes care of exceptions.
 * */
class InventoryNetworkingService(private val networkingService: ExternalNetworkingService) : NetworkingService {
    override suspend fun fetch(method: HttpMethod, url: String, body: String?, headers: Map<String, String> , params: Map<String, String> , mediaType: String?): InputStream {
        // Only GET and POST exist, so this exhaustive when needs no else branch.
        val httpMethod = when (method) {
            HttpMethod.GET -> 1
            HttpMethod.POST -> 2
        }
        return try {
            networkingService.fetch(
                httpMethod = httpMethod,
                path = url,
                jsonBody = body,
                headers = headers,
                queryParams = params,
                signatureSource = mediaType
            )
        } catch (exception: ExternalNetworkingService.HttpException) {
            // The status code is kept, and a null message becomes an empty string; any other
            // exception type passes through unwrapped.
            throw NetworkingException(exception.statusCode, exception.message ?: "")
        }
    }
}
