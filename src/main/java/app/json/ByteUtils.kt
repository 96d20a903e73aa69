/*
 * Holds byte helpers; reverseBytes reverses a string builder's content at the byte level.
 */
package app.json

import app.provider.FelisLog
import org.slf4j.Logger

/**
 * Byte utilities.
 */
object ByteUtils {
    private val PRIMES = intArrayOf(2, 3, 5, 7, 11, 14, 17, 19, 23, 29, 31)

    private val TABLE = intArrayOf(/* key placeholder */)

    private val LOGGER: Logger = FelisLog.getLogger()

    /** Returns the UTF-8 bytes of the builder's content in reverse order. */
    fun reverseBytes(builder: StringBuilder): ByteArray {
        val arrayBytes = builder.toString().toByteArray()
        var i = 0
        var j = arrayBytes.size - 1
        // Swaps size/2 pairs from both ends, for example 5 bytes swap (0,4) and (1,3) and leave
        // the middle. An empty array gives -1 and skips the loop.
        while (i <= arrayBytes.size / 2 - 1) {
            val temp = arrayBytes[i]
            arrayBytes[i] = arrayBytes[j]
            arrayBytes[j] = temp
            i++
            j--
        }
        return arrayBytes
    }
}
