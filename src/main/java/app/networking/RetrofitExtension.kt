package app.networking

import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.RetrofitCallTask
import mx.b_2
import uv.k0_2

suspend inline fun <T> b_2<k0_2>.execute(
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
suspend inline fun <reified T> b_2<k0_2>.execute(
    client: FelisHttpClient,
    noinline configDsl: ClientConfigBuilder.() -> Unit = {},
): T = this.execute(client, T::class.java, configDsl)

suspend inline fun <reified T> b_2<k0_2>.flow(
    client: FelisHttpClient,
): nv.f_2<ResultHolder<T?>> = throw NotImplementedError()
