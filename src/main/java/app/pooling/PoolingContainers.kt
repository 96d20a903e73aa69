package app.pooling

import android.view.View
import androidx.core.view.allViews
import com.ixtenix.hank2.R

/**
 * Utility functions for managing [PoolingContainerListenerHolder]s.
 *
 * @see PoolingContainerListener
 */
object PoolingContainers {
    /**
     * Calls [PoolingContainerListenerHolder.release] for [detachingSubtree] and each of its
     * descendants, setting a new holder as the tag of every view that has none.
     */
    @JvmStatic
    fun releaseViews(detachingSubtree: View) {
        // allViews yields detachingSubtree itself before its descendants, so the root's listeners
        // are released too.
        detachingSubtree.allViews.forEach { view ->
            val holder = view.getTag(R.id.pooling_container_listener_holder_tag)
                as PoolingContainerListenerHolder?
                ?: run {
                    // A view with no holder gets an empty one stored, so later listeners share it;
                    // releasing it now calls nothing.
                    val holder = PoolingContainerListenerHolder()
                    view.setTag(R.id.pooling_container_listener_holder_tag, holder)
                    holder
                }
            holder.release()
        }
    }
}
