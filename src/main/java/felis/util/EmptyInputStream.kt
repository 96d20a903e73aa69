/*
 * An InputStream that reports end of stream on every read.
 */
package felis.util

import java.io.InputStream

class EmptyInputStream : InputStream() {
    override fun read(): Int = -1
}
