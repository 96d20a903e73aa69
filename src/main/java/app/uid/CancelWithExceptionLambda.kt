/*
 * Fails a pending activity-result deferred with the handler's CancelledException, so the awaiting
 * startActivityForResult call throws it.
 */
package app.uid

import kotlinx.coroutines.CompletableDeferred

object CancelWithExceptionLambda : (CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) -> Unit {
    override fun invoke(resultHolder: CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) {
        resultHolder.completeExceptionally(UidRequestActivitiesHandler.CancelledException())
    }
}
