/*
 * One callback object for several unrelated interfaces. It holds three untyped slots whose meaning
 * depends on which interface method is called. Each override casts the slots to the types that
 * method needs and forwards them, so a caller must fill the slots to match the interface it
 * registers under, or the call fails with ClassCastException. The HTTP path finishes a session and
 * reports the outcome. The Task path handles a review request, and the other paths forward to
 * renderer, image and video helpers.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import ads.metrics.checkMarker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.my.target.common.models.ImageData
import com.my.target.d2_2
import com.my.target.e9_2
import com.my.target.u0
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.video.ad.VideoAdViewFactory
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.VastScenario
import app.callbacks2.IndexedListener
import events.ListenerGroup
import feedback.ReviewCallback
import http.ResponseHandler
import app.amazon.ComponentResolver
import injection.DefaultReviewComponent
import java.lang.ref.WeakReference
import java.util.Objects
import loading.AdRequest
import loading.AdResponse
import logs.LogProvider
import org.json.JSONObject
import org.slf4j.MarkerFactory
import reporting.JsonLogger
import review.ReviewController
import tracking.SessionState

class BoundCallback(
    @JvmField val target: Any?,
    @JvmField val callback: Any?,
    @JvmField val context: Any?
) : ListenerGroup.ResultListener, d2_2.a_2, e9_2.a_2, OnCompleteListener<Any>, NonNullConsumer<Any>, ResponseHandler {

    /**
     * Expects target to be a SessionState, callback an optional JSONObject to log and context an
     * optional session listener.
     */
    override fun onResponse(responseCode: Int, bodyString: String?, success: Boolean) {
        val logger = target as SessionState
        val state = callback as JSONObject?
        val shower = context as SessionState.SessionListener?
        if (!logger.completed) {
            logger.finish()
            logger.release()
            JsonLogger.log(state)
        }
        // && binds before ||, so the result is a failure when success is false or the code is
        // neither 200 nor 302: 302 with success true reports true, while 200 with success false
        // and any 404 both report false.
        if (responseCode != 200 && responseCode != 302 || !success) {
            if (shower != null) {
                shower.onResult(false)
            }
        } else {
            if (shower != null) {
                shower.onResult(true)
            }
        }
    }

    override fun invoke(t: Any) {
        // t must be an AdRenderer; the slots become its render callback, request and response, in
        // that order.
        val renderCallback = target as AdRenderer.RenderCallback?
        val adRequest = callback as AdRequest?
        val adResponse = context as AdResponse?
        (t as AdRenderer).notifyLoad(renderCallback, adRequest, adResponse)
    }

    override fun onComplete(task: Task<Any>) {
        val obj = target as ReviewController
        val sessionListener = callback as ReviewCallback?
        val activity = context as Activity
        // On success the result is read as a ReviewInfo, and a null result skips the manager call,
        // so only the marker check runs.
        if (task.isSuccessful) {
            val result = task.result as ReviewInfo?
            var reviewManager: Task<*>? = null
            if (result != null) {
                // The manager is resolved from the component's context; its a receives the
                // activity and ReviewInfo, and an IndexedListener built from the session listener
                // and 10 is attached to the returned task.
                reviewManager = (ComponentResolver.resolve((obj.component as DefaultReviewComponent).context)
                        as com.google.android.play.core.review.ReviewManager)
                    .a(activity, result)
                    .addOnCompleteListener(IndexedListener(sessionListener, 10))
            }
            if (reviewManager == null) {
                checkMarker("InAppReview", "getMarker(\"InAppReview\")", LogProvider.getLogger())
            }
        } else {
            val logger = LogProvider.getLogger()
            MarkerFactory.getMarker("InAppReview")
            task.exception?.message
            // Throws if LogProvider returns no logger, and then onFailure is never reached.
            Objects.requireNonNull(logger)
            sessionListener?.onFailure()
        }
    }

    override fun a(responseBody: String?) {
        // Forwards the three slots and the response body to u0.a in slot order.
        u0.a(target as u0?, callback as com.my.target.b_2?, context as Context?, responseBody)
    }

    override fun a(loaded: Boolean) {
        // Forwards the slots plus the loaded flag to d2_2.a, with target read as a WeakReference.
        d2_2.a(target as WeakReference<*>?, callback as ImageData?, context as d2_2.a_2?, loaded)
    }

    override fun accept(t: Any) {
        // t must be an Either; it is passed after the factory, player listener and scenario.
        VideoAdViewFactory.a(
            target as VideoAdViewFactory?,
            callback as VideoAdViewFactory.VideoPlayerListener?,
            context as VastScenario?,
            t as Either<*, *>
        )
    }
}
