/*
 * Keeps the base index, 0, as a static companion field that Java can read.
 */
package app.ads.constants

interface IndexDefaults {
    companion object {
        @JvmField
        val base = 0
    }
}
