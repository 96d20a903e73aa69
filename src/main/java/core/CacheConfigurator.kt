/*
 * Disables caching on any cache configuration builder it is applied to.
 */
package core

import app.networking.CacheConfigBuilder

object CacheConfigurator : (CacheConfigBuilder) -> Unit {
    override fun invoke(config: CacheConfigBuilder) {
        config.enabled = false
    }
}
