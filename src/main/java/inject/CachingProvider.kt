/*
 * Memoizes a Provider; lazy is synchronized, so concurrent first calls ask the source once.
 */
package inject

import javax.inject.Provider

/**
 * Asks its source once and then keeps the value, null included.
 */
class CachingProvider<T>(private val source: Provider<T>) : Provider<T> {
    private val value by lazy { source.get() }

    override fun get(): T = value
}
