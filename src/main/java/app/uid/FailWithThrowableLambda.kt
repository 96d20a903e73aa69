/*
 * Fails a pending activity-result deferred with the Throwable captured at construction, which the
 * await in startActivityForResult rethrows.
 */
package app.uid

import kotlinx.coroutines.CompletableDeferred

class FailWithThrowableLambda(private val throwable: Throwable) :
    (CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) -> Unit {
    override fun invoke(resultHolder: CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) {
        resultHolder.completeExceptionally(throwable)
    }
}
