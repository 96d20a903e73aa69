/*
 * Defines a keyed cache whose entries wrap data with a creation time and an optional metadata map.
 */
package app.storage2

interface CacheStore
{
    fun <T> set(key: String, value: CacheEntry<T>)
    operator fun <T> get(key: String): CacheEntry<T>?

    data class CacheEntry<out T>(val data: T, val createdTime: Long, val metadata: Map<String, *>? = null)
    {
        override fun toString(): String = "Entry(data=$data, createdTime=$createdTime, metadata=$metadata)"
    }
}
