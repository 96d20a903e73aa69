/*
 * Completes a pending activity-result deferred normally, wrapping the captured result code and
 * optional data Intent in the ActivityResult that startActivityForResult returns.
 */
package app.uid

import android.content.Intent
import kotlinx.coroutines.CompletableDeferred

class CompleteWithResultLambda(private val resultCode: Int, private val data: Intent?) :
    (CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) -> Unit {
    override fun invoke(resultHolder: CompletableDeferred<UidRequestActivitiesHandler.ActivityResult>) {
        resultHolder.complete(UidRequestActivitiesHandler.ActivityResult(resultCode, data))
    }
}
