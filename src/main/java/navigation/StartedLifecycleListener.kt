package navigation

import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.navigation.Navigation

/**
 * Forwards calls to [listener] only once [lifecycle] has reached at least STARTED;
 * before that the call is reported as not handled.
 */
class StartedLifecycleListener(
    private val lifecycle: Lifecycle,
    val listener: Navigation.BackHandler
) : Navigation.BackHandler {
    override fun handleBack(): Boolean {
        // Below STARTED the wrapped listener is never called.
        return if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            listener.handleBack()
        } else {
            false
        }
    }
}
