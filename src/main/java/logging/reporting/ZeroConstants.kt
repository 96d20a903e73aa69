/*
 * Holds a single integer constant named ZERO, whose value is 0.
 */
package logging.reporting

internal interface ZeroConstants {
    companion object {
        const val ZERO = 0
    }
}
