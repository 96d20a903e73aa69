package inject

import javax.inject.Provider

/**
 * Provides one given value.
 */
class ValueProvider<T>(private val value: T) : Provider<T> {
    override fun get(): T = value
}
