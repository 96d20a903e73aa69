package app.inventory4

import com.ixtenix.felis.core.networking.ExternalNetworkingService
import com.ixtenix.inventory.api.o7.NetworkingService
import inventory.network.FetchException
import inventory.network.HttpMethod
import java.io.InputStream

/**
 * Inventory networking implementation that delegates to [ExternalNetworkingService] and also takes care of exceptions.
 * */
class InventoryNetworkingService(private val networkingService: ExternalNetworkingService) : NetworkingService {
    override suspend fun fetch(method: HttpMethod, url: String, referer: String?, headers: Map<String, String> , params: Map<String, String> , token: String?): InputStream {
        val httpMethod = when (method) {
            HttpMethod.GET -> 1
            HttpMethod.POST -> 2
        }
        return try {
            networkingService.fetch(
                method = httpMethod,
                url = url,
                referer = referer,
                headers = headers,
                params = params,
                token = token
            )
        } catch (exception: ExternalNetworkingService.NetworkingException) {
            throw FetchException(exception.code, exception.message ?: "")
        }
    }
}
