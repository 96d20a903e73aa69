/*
 * Fails a pending activity-result deferred with a generic exception stating no result arrived, so
 * the awaiting caller throws it.
 */
package app.uid

import kotlinx.coroutines.CompletableDeferred

object NoResultLambda : (CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) -> Unit {
    override fun invoke(resultHolder: CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) {
        resultHolder.completeExceptionally(
            Exception("Didn't receive activity result")
        )
    }
}
