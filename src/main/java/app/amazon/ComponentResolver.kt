/*
 * Provides a Play Core ReviewManager for a Context through the static createReviewManager; the
 * Factory get() throws NullPointerException instead of supplying a value.
 */
package app.amazon

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.internal.Factory

class ComponentResolver : Factory<Any> {

    override fun get(): Any = throw NullPointerException()

    companion object ComponentResolverFactory {

        @JvmStatic
        fun createReviewManager(context: Context): ReviewManager {
            val zero = IntConstants.zero
            val defaultValue = DefaultValues.defaultValue

            val mgr = ReviewManagerFactory.create(context)

            return mgr
        }


    }
}
