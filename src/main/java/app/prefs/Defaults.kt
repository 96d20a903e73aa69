/*
 * Holds one shared integer constant, DEFAULT_VALUE, equal to zero.
 */
package app.prefs

object Defaults {
    const val DEFAULT_VALUE = 0
}
