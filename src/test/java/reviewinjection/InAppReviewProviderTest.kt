/*
 * Gets a reviewer from InAppReviewProvider and launches a review on a bare Robolectric activity,
 * expecting onFailure to be called once the main looper is drained.
 */
package reviewinjection

import android.app.Activity
import dagger.internal.InstanceFactory
import feedback.ReviewCallback
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppReviewProviderTest {

    @Test
    fun reviewAsksThePlayStoreAndReportsFailureWithoutIt() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failed = false
        // InstanceFactory wraps the application as a Dagger Provider for the constructor; get()
        // must return non-null here or the !! throws.
        InAppReviewProvider(InstanceFactory.create(application)).get()!!
            .launchReview(activity, object : ReviewCallback {
                override fun onFailure() {
                    failed = true
                }
            })
        // failed is read only after the main looper is idled, so a callback posted there has
        // already run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(failed)
    }
}
