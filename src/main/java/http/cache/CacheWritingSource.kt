/*
 * Passes a network source through to the caller while copying every byte read into a cache sink.
 * Reaching the end of the stream closes that sink, and a read failure aborts the editor. The done
 * flag makes sure the entry is finished only once, whether by closing or by aborting.
 */
package http.cache

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout
import okhttp3.internal.discard

class CacheWritingSource(
    private val source: BufferedSource,
    private val editor: Editor,
    private val sink: BufferedSink
) : Source {

    var done = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!done) {
                done = true
                editor.abort()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!done) {
                done = true
                this.sink.close()
            }
            return -1
        }

        // The new bytes are the last bytesRead bytes of sink. For example, with 100 bytes already
        // buffered and 20 read, this copies from offset 100 with length 20.
        sink.copyTo(this.sink.buffer, sink.size - bytesRead, bytesRead)
        this.sink.emitCompleteSegments()
        return bytesRead
    }

    override fun close() {
        // An unfinished copy is aborted unless the rest of this source can be discarded within
        // 100 ms.
        if (!done && !discard(
                100,
                TimeUnit.MILLISECONDS
            )
        ) {
            done = true
            editor.abort()
        }
        source.close()
    }

    override fun timeout(): Timeout = source.timeout()
}
