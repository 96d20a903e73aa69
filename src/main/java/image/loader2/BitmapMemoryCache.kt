/*
 * Defines a bitmap memory cache keyed by Coil keys, where each put carries a cost and a bitmap can
 * be checked for reuse.
 */
package image.loader2

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal interface BitmapMemoryCache {

    operator fun get(key: MemoryCache.Key): DecodeLock.MemoryCacheEntry?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean, cost: Int)

    fun clear()

    fun trimMemory(level: Int)

    fun canReuse(bitmap: Bitmap): Boolean
}
