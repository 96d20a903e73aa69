package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * List of [PoolingContainerListener]s that are associated with a view.
 *
 * [PoolingContainers.releaseViews] sets it as a tag on the view with
 * `R.id.pooling_container_listener_holder_tag`.
 *
 * @see PoolingContainerListener
 */
class PoolingContainerListenerHolder {
    @JvmField
    val listeners = ArrayList<PoolingContainerListener>()

    /** Calls [PoolingContainerListener.onRelease] on each of [listeners], last one first */
    fun release() {
        // Listeners run newest first; an empty list does nothing.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
