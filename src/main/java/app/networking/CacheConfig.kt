/*
 * Cache settings; only enabled and offlineFallback are kept as properties.
 */
package app.networking

class CacheConfig internal constructor(
    val enabled: Boolean,
    maxAge: Long?,
    flag1: Boolean,
    flag2: Boolean,
    val offlineFallback: Boolean,
)
