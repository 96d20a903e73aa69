package app.networking

import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.OkHttpRequest
import retrofit2.Call
import okhttp3.ResponseBody

suspend fun <T> Call<ResponseBody>.execute(
    client: FelisHttpClient,
    responseType: Class<T>,
    configDsl: (ClientConfigBuilder.() -> Unit)? = null,
): T {
    // A Unit response has no body to map, so the task goes through the untyped execute and Unit
    // is returned directly.
    if (responseType == Unit::class.java) {
        client.execute(OkHttpRequest(this), configDsl)
        return Unit as T
    }
    // The cast to T is unchecked.
    val holder: ResultHolder<*> = client.execute(OkHttpRequest(this), responseType as Class<Any>, configDsl)
    return holder.value as T
}

/**
 * Passes the reified class of T, so callers don't supply responseType.
 */
suspend inline fun <reified T> Call<ResponseBody>.execute(
    client: FelisHttpClient,
    noinline configDsl: ClientConfigBuilder.() -> Unit = {},
): T = this.execute(client, T::class.java, configDsl)

suspend inline fun <reified T> Call<ResponseBody>.flow(
    client: FelisHttpClient,
): kotlinx.coroutines.flow.Flow<ResultHolder<T?>> = throw NotImplementedError()
