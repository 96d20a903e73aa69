package navtracking

import com.ixtenix.felis.navigation.Navigation

/**
 * Passes navigation visibility changes to a tracker callback.
 */
class NavigationListenerAdapter(private val callback: NavigationTrackerCallback) : Navigation.VisibilityListener {
    override fun onVisibilityChanged(isVisible: Boolean) {
        callback.onVisibilityChanged(isVisible)
    }
}
