/*
 * Holds one integer flag whose initial value comes from begin(), which returns 0.
 */
package app.dependencies

internal object InitFlags {

    fun begin(): Int {
        return 0
    }

    val initialValue = begin()

}
