/*
 * Defines a keyed bitmap memory cache like BitmapMemoryCache, but without a cost argument or reuse
 * check.
 */
package image.loader2

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal interface MemoryCacheStore {

    operator fun get(key: MemoryCache.Key): DecodeLock.MemoryCacheEntry?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean)

    fun clear()

    fun trimMemory(level: Int)
}
