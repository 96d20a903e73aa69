/*
 * Mutable cache options for a cache block: caching on, offline fallback off.
 */
package app.networking

class CacheConfigBuilder {
    var enabled: Boolean = true
    var offlineFallback: Boolean = false
}
