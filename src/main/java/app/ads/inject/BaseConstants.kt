/*
 * Exposes a base value of zero, computed once by initialBase.
 */
package app.ads.inject

interface BaseConstants {

    companion object {
        @JvmField
        val base: Int = initialBase()

        @JvmStatic
        fun initialBase(): Int {
            return 0
        }
    }

}
