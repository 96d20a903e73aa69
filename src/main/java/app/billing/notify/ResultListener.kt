/*
 * Callback pair for an async result: a value, or a failure.
 */
package app.billing.notify

interface ResultListener<in T> {

    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
