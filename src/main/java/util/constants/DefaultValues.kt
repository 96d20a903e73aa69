/*
 * Shared constant defaults, such as a start index of zero.
 */
package util.constants

interface DefaultValues {

    companion object {
        const val startIndex = 0
    }
}
