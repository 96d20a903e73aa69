/*
 * Forwards reads from a cache entry. The first close lowers the entry's open count under the cache
 * lock and removes a zombie entry once that count reaches zero.
 */
package http.cache

import java.io.IOException
import okio.ForwardingSource
import okio.Source

class SnapshotSource(source: Source, val cache: CachePolicy, val entry: CachePolicy.Entry) : ForwardingSource(source) {

    private var closed = false

    @Throws(IOException::class)
    override fun close() {
        super.close()
        if (!closed) {
            closed = true
            synchronized(cache) {
                entry.openCount--
                if (entry.openCount == 0 && entry.zombie) {
                    cache.removeEntry(entry)
                }
            }
        }
    }
}
