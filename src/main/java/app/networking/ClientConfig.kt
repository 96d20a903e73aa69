/*
 * Client settings produced by ClientConfigBuilder.build; retry is internal to the module.
 */
package app.networking

import com.ixtenix.felis.core.networking.client.RetryConfig

class ClientConfig internal constructor(
    val enabled: Boolean,
    val cache: CacheConfig,
    internal val retry: RetryConfig,
)
