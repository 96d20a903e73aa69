package app.networking

import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.RetrofitCallTask
import retrofit2.Call
import okhttp3.ResponseBody

suspend inline fun <T> Call<ResponseBody>.execute(
    client: FelisHttpClient,
    responseType: Class<T>,
    configDsl: (ClientConfigBuilder.() -> Unit)? = null,
): T {
    // A Unit response has no body to map, so the task goes through client.cache and Unit is
    // returned directly.
    if (responseType == Unit::class.java) {
        client.cache(RetrofitCallTask(this), configDsl)
        return Unit as T
    }
    // The !! throws if the client returns no holder, and the cast to T is unchecked.
    val holder: ResultHolder<*> = client.execute(RetrofitCallTask(this), responseType, configDsl)!!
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
