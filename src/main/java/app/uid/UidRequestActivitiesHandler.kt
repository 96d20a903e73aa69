/*
 * Bridges suspend callers to an activity round trip: each request gets an integer code, registers
 * a deferred under it, launches UidRequestActivity with the caller's intent and that code as
 * extras, and suspends until completeRequest settles the deferred by code. The result-lambda
 * objects in this package fit completeRequest's block parameter. startActivityForResult touches
 * the counter and map only on the main dispatcher.
 */
package app.uid

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import app.provider.FelisLog
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UidRequestActivitiesHandler {
    private val logger = FelisLog.logger

    private var requestCounter = 0
    private val pendingRequests = SparseArray<CompletableDeferred<ActivityResult>>()

    class ActivityResult(val resultCode: Int, val data: Intent?)
    class TimeoutException : Exception("Timeout while waiting for activity result")
    class CancelledException : Exception("Activity cancelled by user")

    suspend fun startActivityForResult(context: Context, intent: Intent): ActivityResult {
        return withContext(Dispatchers.Main) {
            requestCounter++

            // Wrap the counter around before it reaches Int.MAX_VALUE
            if (requestCounter == Int.MAX_VALUE) {
                // Codes run from 1 to Int.MAX_VALUE - 1: a counter at Int.MAX_VALUE - 1 increments
                // to Int.MAX_VALUE and becomes 1.
                requestCounter = 1
            }

            val activityResult = CompletableDeferred<ActivityResult>()
            pendingRequests.put(requestCounter, activityResult)

            val activityIntent = Intent(context, UidRequestActivity::class.java)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activityIntent.putExtra("argIntent", intent)
            activityIntent.putExtra("argReqCode", requestCounter)
            context.startActivity(activityIntent)

            activityResult.await()
        }
    }

    fun completeRequest(requestCode: Int, block: (CompletableDeferred<ActivityResult>) -> Unit) {
        pendingRequests[requestCode]?.let {
            logger.info(UID_MARKER, "Completing activity result: requestCode=$requestCode")
            // Removing before running the block makes a repeated or late completion for the same
            // code a no-op.
            pendingRequests.remove(requestCode)
            block(it)
        }
    }
}
