/*
 * Holds an integer constant in the companion object of an interface.
 */
package app.di3

interface Constants {

    companion object {

        const val defaultValue = 0
    }
}
