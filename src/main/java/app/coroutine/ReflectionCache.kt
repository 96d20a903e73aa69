/*
 * Holds a lazily filled cache of three reflective Method lookups, with EMPTY_METHODS as an
 * all-null instance.
 */
package app.coroutine

import java.lang.reflect.Method

internal object ReflectionCache {
    @JvmField
    val EMPTY_METHODS = MethodCache(null, null, null)

    /** Looked-up methods; null until filled in. */
    @JvmField
    var cachedMethods: MethodCache? = null

    class MethodCache(
        @JvmField val firstMethod: Method?,
        @JvmField val secondMethod: Method?,
        @JvmField val thirdMethod: Method?
    )
}
