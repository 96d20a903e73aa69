/*
 * Holds a zero constant in its companion, read when Defaults initializes.
 */
package services

interface DefaultsHolder {
    companion object {
        val zero = 0
    }
}
