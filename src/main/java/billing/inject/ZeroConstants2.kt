/*
 * Holds a single integer constant named ZERO, whose value is 0.
 */
package billing.inject

internal interface ZeroConstants2 {
    companion object {
        const val ZERO = 0
    }
}
