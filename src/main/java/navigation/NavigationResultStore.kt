/*
 * Carries navigation results between back stack entries through their SavedStateHandle:
 * setRequestCode marks the calling entry before navigating away, a pop task stages a result in
 * pendingResult, and processResult writes it into the entry now on top and hands it to listeners.
 * Listeners are changed through synchronized helpers and copied before delivery.
 */
package navigation

import androidx.lifecycle.SavedStateHandle
import app.provider.FelisLog
import androidx.navigation.NavController
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.impl.NavigationResult
import felis.util.addSynchronized
import felis.util.removeSynchronized
import java.util.Objects
import app.navigation.NavigationMarkers

/**
 * Component responsible for managing navigation results.
 */
class NavigationResultStore() {

    /**
     * processResult iterates a copy taken inside synchronized(listeners), so delivery works on a
     * fixed snapshot.
     */
    val listeners = ArrayList<Navigation.NavigationResultListener>()
    var navController: NavController? = null

    var pendingResult: NavigationResult? = null

    /**
     * Hands the stored result to the listeners until one consumes it, then clears it.
     */
    internal fun deliverResult(savedStateHandle: SavedStateHandle, listenersSnapshot: List<Navigation.NavigationResultListener>) {
        // Without a stored request code nothing is delivered, even if a result is present.
        val requestCode = savedStateHandle.get<Int>("Navigation.reqCode")
        if (requestCode != null) {
            val navigationResult = savedStateHandle.get<NavigationResult>("Navigation.result")
            if (navigationResult != null) {
                var hasBeenConsumed = false
                // Listeners are asked in list order, and once one returns true the rest are
                // skipped; with three listeners where the second consumes, the third is never
                // called.
                listenersSnapshot.forEach { resultListener ->
                    if (!hasBeenConsumed) {
                        hasBeenConsumed =
                            resultListener.onResult(
                                requestCode,
                                navigationResult.resultCode,
                                navigationResult.data
                            )
                    }
                }
                if (hasBeenConsumed) {
                    // Only checks that the logger is available.
                    val logger = FelisLog.log
                    val marker = NavigationMarkers.navigationMarker
                    navigationResult.toString()
                    Objects.requireNonNull(logger)
                    // Both keys are cleared only after consumption, so an unconsumed result stays
                    // in the handle for a later delivery.
                    if (savedStateHandle.get<NavigationResult>("Navigation.result") != null) {
                        savedStateHandle.remove<NavigationResult>("Navigation.result")
                        savedStateHandle.remove<Int>("Navigation.reqCode")
                    }
                }
            }
        }
    }

    internal fun setRequestCode(requestCode: Int) {
        val backStackEntry =
            requireNotNull(navController).currentBackStackEntry
        val savedStateHandle = backStackEntry?.savedStateHandle
        savedStateHandle?.let {
            // Removing any older result keeps a stale value from being delivered with the new
            // request code.
            savedStateHandle["Navigation.reqCode"] = requestCode
            savedStateHandle.remove<NavigationResult>("Navigation.result")
        }
    }

    fun addResultListener(listener: Navigation.NavigationResultListener) {
        listeners.addSynchronized(listener)
    }

    fun removeResultListener(listener: Navigation.NavigationResultListener) {
        listeners.removeSynchronized(listener)
    }

    /**
     * Moves a staged result into the entry now on top, the one that asked for it, and delivers it.
     */
    internal fun processResult(controller: NavController) {
        // With no current entry there is no handle to write into, so the staged result stays
        // pending.
        val savedStateHandle = controller.currentBackStackEntry?.savedStateHandle ?: return
        pendingResult?.let {
            savedStateHandle["Navigation.result"] = it
            pendingResult = null
        }
        deliverResult(savedStateHandle, synchronized(listeners) { ArrayList(listeners) })
    }
}
