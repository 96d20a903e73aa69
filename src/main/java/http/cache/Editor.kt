/*
 * Abort hook that CacheWritingSource calls when copying into the cache fails.
 */
package http.cache

interface Editor {
    fun abort()
}
