/*
 * Pairs a response value with whether it came from cache, false by default.
 */
package app.networking

class ResultHolder<T>(
    val value: T,
    val cached: Boolean = false,
)
