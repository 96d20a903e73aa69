/*
 * Holds DEFAULT_VALUE in the companion, a compile-time constant equal to zero.
 */
package app.ads.inject

interface ConfigConstants {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
