/*
 * Computes a value lazily with double-checked locking. The Uninitialized sentinel stays stored
 * until the first read. Calling reset restores the sentinel so that the next read runs the
 * initializer again.
 */
package felis.util

import kotlin.reflect.KProperty

internal class SafeLazy<T>(private val initializer: () -> T) {
    private val synchronizedLock = Any()

    @Volatile
    private var stored: Any? = Uninitialized

    val value: T
        get() {
            // The volatile read is the lock-free path; the re-check under the lock stops two
            // threads both initializing.
            val _v1 = stored
            if (_v1 != Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }
            return synchronized(synchronizedLock) {
                val _v2 = stored
                if (_v2 != Uninitialized) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If this throws, stored stays Uninitialized and the next read retries.
                    val typedValue = initializer()
                    stored = typedValue
                    typedValue
                }
            }
        }

    fun getValue(property: KProperty<*>): T = value

    fun reset() {
        val _v1 = stored
        if (_v1 == Uninitialized) return
        synchronized(synchronizedLock) {
            stored = Uninitialized
        }
    }
}
