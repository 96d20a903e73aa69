package lifecycle.viewmodel

/**
 * Map from a key with metadata (type) to a value. Values can be accessed by type-safe keys.
 */
abstract class Extras {
    /**
     * A key for the element of [Extras].
     */
    interface Key<T>

    /**
     * Returns the element associated with the given [key].  Returns `null` if there is no element associated with the given key.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * [Extras] implementation that always returns `null` when [get] is called.
     */
    object Empty : Extras() {
        /**
         * The map is never read here, so values are never returned; Empty is also the default
         * source MutableExtras copies from.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
}
