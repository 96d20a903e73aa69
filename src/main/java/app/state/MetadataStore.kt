package app.state

/**
 * Stores runtime metadata that will be composed together and used to build custom
 * error reporting and analytics keys, by which specific events can be monitored.
 * Metadata should mean data about data; if the data is a one-off event that
 * needs to be logged in a more standard way, provide it via [AnalyticsService]
 * or similar.
 */
interface MetadataStore {

    /**
     * Puts the given [value] for the [key]. Previous
     * value for key will be overwritten.
     */
    fun putLong(
        key: String,
        value: Long
    )

    /**
     * Removes the value with the given [key].
     */
    fun remove(key: String)

    /**
     * Clears value (if any) for the given key and puts the result of
     * [compute] for it's value. Old value is not guaranteed to be available in [compute].
     */
    fun <T> getOrCompute(key: String, compute: () -> T): T

    /**
     * Clears value (if any) for the given key.
     */
    fun clear(key: String)

    /**
     * Returns true if [key] is available.
     */
    fun contains(key: String): Boolean
}
