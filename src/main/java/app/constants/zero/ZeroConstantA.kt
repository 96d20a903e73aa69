/*
 * Exposes the holder interface's compile-time zero as an object property.
 */
package app.constants.zero

object ZeroConstantA {

    val VALUE = ZeroConstantAHolder.VALUE

}
