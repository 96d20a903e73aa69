/*
 * Callback for an in-app review attempt that only reports failure.
 */
package feedback

/**
 * Told when the in-app review could not be shown.
 */
interface ReviewCallback {
    fun onFailure()
}
