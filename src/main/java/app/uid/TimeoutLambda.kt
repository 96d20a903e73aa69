/*
 * Fails a pending activity-result deferred with the handler's TimeoutException, which the awaiting
 * startActivityForResult call then rethrows.
 */
package app.uid

import kotlinx.coroutines.CompletableDeferred

object TimeoutLambda : (CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) -> Unit {
    override fun invoke(resultHolder: CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) {
        resultHolder.completeExceptionally(UidRequestActivitiesHandler.TimeoutException())
    }
}
