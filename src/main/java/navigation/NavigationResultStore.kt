package navigation

import androidx.lifecycle.SavedStateHandle
import app.provider.FelisLog
import androidx.navigation.NavController
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.impl.NavigationResult
import felis.util.forEachItem
import java.util.Objects
import navigationapi.NavigationLog

/**
 * Component responsible for managing navigation results.
 */
class NavigationResultStore() {

    val listeners = ArrayList<Navigation.NavigationResultListener>()
    var navController: NavController? = null

    var pendingResult: NavigationResult? = null

    /**
     * Hands the stored result to the listeners until one consumes it, then clears it.
     */
    internal fun deliverResult(savedStateHandle: SavedStateHandle, listenersSnapshot: List<Navigation.NavigationResultListener>) {
        val requestCode = savedStateHandle.b<Int>("Navigation.reqCode")
        if (requestCode != null) {
            val navigationResult = savedStateHandle.b<NavigationResult>("Navigation.result")
            if (navigationResult != null) {
                var hasBeenConsumed = false
                // Iterates a caller-supplied snapshot, so listeners added or removed during
                // delivery do not affect this pass.
                forEachItem(listenersSnapshot) { resultListener ->
                    if (!hasBeenConsumed) {
                        hasBeenConsumed =
                            resultListener.onResult(
                                requestCode,
                                navigationResult.resultCode,
                                navigationResult.data
                            )
                    }
                }
                // An unconsumed result stays stored, so a later delivery can retry it.
                if (hasBeenConsumed) {
                    // Only checks that the logger is available.
                    val logger = FelisLog.getLogger()
                    val marker = NavigationLog.marker
                    navigationResult.toString()
                    Objects.requireNonNull(logger)
                    // Both keys are cleared together so a stale request code never outlives its
                    // result.
                    if (savedStateHandle.b<NavigationResult>("Navigation.result") != null) {
                        savedStateHandle.c<NavigationResult>("Navigation.result")
                        savedStateHandle.c<Int>("Navigation.reqCode")
                    }
                }
            }
        }
    }

    /**
     * Requires navController to be set; throws otherwise. Without a current back stack entry the
     * call does nothing.
     */
    internal fun setRequestCode(requestCode: Int) {
        val backStackEntry =
            requireNotNull(navController).f()
        val savedStateHandle = backStackEntry?.a()
        savedStateHandle?.let {
            savedStateHandle.d("Navigation.reqCode", requestCode)
            // Drops any previous result so a new request starts with an empty slot.
            savedStateHandle.c<NavigationResult>("Navigation.result")
        }
    }
}
