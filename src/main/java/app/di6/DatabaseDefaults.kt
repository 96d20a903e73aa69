/*
 * Supplies a default database version, computed once when the companion initializes and equal to
 * zero.
 */
package app.di6

private val INITIAL_VERSION = 0

internal interface DatabaseDefaults {

    companion object {
        val defaultVersion: Int = initDefaultVersion()

        private fun initDefaultVersion(): Int {
            return INITIAL_VERSION
        }
    }
}
