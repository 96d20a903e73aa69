/*
 * Exposes the counter's start value from CounterInit and a zero base constant.
 */
package core.counter

object CounterDefaults {
    val INITIAL_VALUE: Int = CounterInit.VALUE

    const val BASE_VALUE: Int = 0
}
