package lifecycle.viewmodel

/**
 * An implementation of [Extras] that may be used to initialize an extras with initial values.
 *
 * @property [initialExtras] The initial extras that will be copied into the newly constructed extras
 */
class MutableExtras(initialExtras: Extras = Empty) : Extras() {

    init {
        // Entries are copied at construction, so later changes to initialExtras do not show up
        // here.
        map.putAll(initialExtras.map)
    }

    /**
     * Associates the given [key] with a [value]. Type of [value] must match type of key.
     */
    operator fun <T> set(
        key: Key<T>,
        value: T,
    ) {
        // A null value is stored as an entry, and get returns null for it just as for a missing
        // key.
        map.put(key, value)
    }

    /**
     * Returns the element associated with the given [key].  Returns `null` if there is no element associated with the given key.
     */
    override operator fun <T> get(key: Key<T>): T? {
        // set ties the value type to the key, so this cast holds for values added through set.
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }
}
