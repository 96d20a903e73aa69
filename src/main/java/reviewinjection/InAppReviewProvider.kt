/*
 * A Provider that builds a new review controller every time it is asked.
 */
package reviewinjection

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Provider
import review.InAppReview
import review.ReviewController

/**
 * Builds the Play In-App Review on each get, with the context the given provider hands out.
 */
class InAppReviewProvider(private val contextProvider: Provider<Context>) : Provider<InAppReview?> {
    /**
     * A new ReviewManager is created on each call; the result is never null despite the nullable
     * type.
     */
    override fun get(): InAppReview? = ReviewController(ReviewManagerFactory.create(contextProvider.get()))
}
