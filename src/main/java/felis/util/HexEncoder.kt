/*
 * Hex-encodes bytes and SHA-1 digests of text.
 */
package felis.util

import java.security.MessageDigest

/**
 * Lower-case hex strings: of raw bytes, or of the SHA-1 digest of a text (file names of cache keys,
 * request signatures).
 */
object HexEncoder {

    /**
     * Each byte gives two digits, negative ones as unsigned: bytes 10 and -1 give "0aff".
     */
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun encode(text: String): String =
        encode(MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8)))
}
