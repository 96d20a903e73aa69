/*
 * Runs the review in two asynchronous steps on the given ReviewManager and reports only a failed
 * first step.
 */
package review

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import feedback.ReviewCallback

/**
 * Play In-App Review: requests the review info and then launches the review flow with it.
 */
class ReviewController(private val reviewManager: ReviewManager) : InAppReview {
    override fun launchReview(activity: Activity, callback: ReviewCallback?) {
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The flow's own outcome is not passed on, so the callback hears nothing on this
                // path.
                reviewManager.launchReviewFlow(activity, task.result)
            } else {
                callback?.onFailure()
            }
        }
    }
}
