/*
 * Navigates to the fixed custom-destination id, telling the navigation handler about the replace
 * flag first and storing any request code before navigating.
 */
package navigation

import app.provider.FelisLog
import com.ixtenix.felis.navigation.impl.NavigationImpl
import com.ixtenix.hank2.R
import java.util.Objects
import app.navigation.NavigationMarkers

/**
 * A navigation task that performs a custom destination navigation.
 */
class NavigateToCustomDestinationTask(
    private val navigation: NavigationImpl,
    private val replace: Boolean,
    private val requestCode: Int?
) : () -> Unit {

    override fun invoke() {
        // Only checks that the logger is available.
        val logger = FelisLog.log
        val marker = NavigationMarkers.navigationMarker
        Objects.requireNonNull(logger)

        navigation.navigationHandler?.onNavigate(replace)

        // Must run before navigate so the code lands on the calling entry, which is the one that
        // later receives the result.
        requestCode?.let {
            navigation.resultHandler.setRequestCode(it)
        }

        navigation.navController.navigate(
            R.id.felis_navigation_custom_destination,
            null,
            null
        )
    }
}
