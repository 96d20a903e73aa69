/*
 * Declares a compile-time constant zero inside an interface's companion object.
 */
package app.constants.zero

interface ZeroConstantAHolder {

    companion object {
        const val VALUE = 0
    }

}
