/*
 * Forwards write, flush and close to a delegate sink, but catches the first IOException and
 * reports it through onException. After that, every call returns early, so onException runs at
 * most once. Writes still skip their bytes from the source buffer, which lets the caller carry on
 * as if the sink were healthy.
 */
package http.cache

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class FaultHidingSink(delegate: Sink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) {
            return
        }
        try {
            delegate.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        if (failed) {
            return
        }
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
