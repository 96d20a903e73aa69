/*
 * One method, implemented by ReviewController; the callback may be null.
 */
package review

import android.app.Activity
import feedback.ReviewCallback

/**
 * Asks the store to show its in-app review card over the given activity.
 */
interface InAppReview {
    fun launchReview(activity: Activity, callback: ReviewCallback?)
}
