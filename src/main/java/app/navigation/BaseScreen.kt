/*
 * Base for screens opened through a NavigationImpl. Navigating with a destination pushes a custom
 * destination, replacing the current one for top-level screens, and then calls navigate with the
 * arguments. Closing pops that destination with a result. Both do nothing while navigationImpl is
 * unset.
 */
package app.navigation

import android.os.Bundle
import app.provider.FelisLog
import com.ixtenix.felis.navigation.impl.NavigationImpl
import com.ixtenix.hank2.R
import navigation.NavigateToCustomDestinationTask
import navigation.PopBackWithResultTask

@Suppress("LeakingThis")
abstract class BaseScreen<TArgs>() {
    /**
     * Set from inside the module; while it is null, navigate with a destination and onClose are
     * both no-ops.
     */
    internal var navigationImpl: NavigationImpl? = null

    abstract fun navigate(args: TArgs? = null)

    open fun navigate(
        args: TArgs? = null,
        destinationId: Int? = null
    ) {
        navigationImpl?.run {
            // destinationId is passed on as the request code of the custom destination.
            executeNavigationAction(
                NavigateToCustomDestinationTask(
                    this,
                    replace = isTopLevel(),
                    requestCode = destinationId
                )
            )
            navigate(args)
        }
    }

    open fun onClose(resultId: Int? = null, result: Bundle? = null) {
        navigationImpl?.run {
            // A null id means the back stack has no current entry, and it falls into the error
            // branch below.
            val currentDestination = navController.currentBackStackEntry?.destination?.id
            // Only the custom destination takes results. Any other top entry is logged as an
            // error, and nothing is popped.
            if (currentDestination == R.id.felis_navigation_custom_destination) {
                FelisLog.log.debug(
                    NavigationMarkers.navigationMarker,
                    "Closing custom destination with result id: $resultId"
                )
                executeNavigationAction(
                    PopBackWithResultTask(
                        resultId,
                        this,
                        result
                    )
                )
            } else {
                FelisLog.log.error(
                    NavigationMarkers.navigationMarker,
                    "Calling onClose failed because last destination does not process results. Current destination: $currentDestination"
                )
            }
        }
    }

    /**
     * Decides whether navigating replaces the current destination instead of stacking on top of
     * it.
     */
    internal abstract fun isTopLevel(): Boolean
}
