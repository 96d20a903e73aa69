/*
 * Builds a ClientConfig, with defaults for any cache or retry part left unset.
 */
package app.networking

import com.ixtenix.felis.core.networking.client.RetryConfig

class ClientConfigBuilder {
    private var cache: CacheConfig? = null
    var retry: RetryConfig? = null

    fun cache(block: CacheConfigBuilder.() -> Unit) {
        cache = CacheConfigBuilder().apply(block).let {
            // Only enabled and offlineFallback come from the block.
            CacheConfig(it.enabled, null, flag1 = false, flag2 = false, it.offlineFallback)
        }
    }

    /**
     * The client is always built with enabled set to false.
     */
    fun build(): ClientConfig = ClientConfig(
        enabled = false,
        cache = cache ?: CacheConfig(true, null, flag1 = false, flag2 = false, false),
        retry = retry ?: RetryConfig(false, 1_000L, 120_000L, 10, false, null),
    )
}
