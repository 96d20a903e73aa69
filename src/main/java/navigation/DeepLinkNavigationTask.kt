/*
 * Navigates to a URL only when the current navigation graph has a matching deep link, telling the
 * navigation handler first and storing any request code before navigating with the shared nav
 * options.
 */
package navigation

import androidx.core.net.toUri
import app.provider.FelisLog
import androidx.navigation.NavDeepLinkRequest
import com.ixtenix.felis.navigation.impl.NavigationImpl
import java.util.Objects
import app.navigation.NavigationMarkers

/**
 * A navigation task that performs a deep link navigation.
 */
class DeepLinkNavigationTask(
    private val url: String,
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

        val deepLinkRequest = NavDeepLinkRequest.Builder
            .fromUri(url.toUri())
            .build()

        // matchDeepLink returns null when no destination in the graph accepts this URI; then
        // nothing is navigated and no request code is stored.
        val resolvedDeepLink = navigation.navController.graph
            .matchDeepLink(deepLinkRequest)

        if (resolvedDeepLink != null) {
            requestCode?.let {
                navigation.resultHandler.setRequestCode(it)
            }

            navigation.navController.navigate(
                deepLinkRequest,
                navigation.buildNavOptions(),
                null
            )
        } else {
            Objects.requireNonNull(FelisLog.log)
        }
    }
}
