/*
 * Holds at most 50 entries in an LRU map. get yields null for absent keys or for values that are
 * not a CacheEntry.
 */
package app.storage2

import androidx.collection.LruCache
import app.storage2.CacheStore.CacheEntry

class MemoryCacheStore : CacheStore
{
    private val store = LruCache<String, Any>(50)

    override fun <T> set(key: String, value: CacheEntry<T>)
    {
        store.put(key, value)
    }

    override fun <T> get(key: String): CacheEntry<T>? {
        return store.get(key) as? CacheEntry<T>
    }
}
