/*
 * Computes the counter's start value once, when the object initializes; it is always zero.
 */
package core.counter

internal object CounterInit {
    val VALUE: Int = beginValue()

    private fun beginValue(): Int {
        return 0
    }
}
