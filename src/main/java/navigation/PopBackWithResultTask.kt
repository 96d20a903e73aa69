/*
 * Stages a result for the caller when a request code is given, then pops the back stack so the
 * previous entry can receive it.
 */
package navigation

import android.os.Bundle
import app.provider.FelisLog
import com.ixtenix.felis.navigation.impl.NavigationImpl
import com.ixtenix.felis.navigation.impl.NavigationResult
import java.util.Objects
import app.navigation.NavigationMarkers

class PopBackWithResultTask(
    private val requestCode: Int?,
    private val navigation: NavigationImpl,
    private val resultData: Bundle?
) : () -> Unit {

    override fun invoke() {
        // Only checks that the logger is available.
        val logger = FelisLog.log
        val marker = NavigationMarkers.navigationMarker
        Objects.requireNonNull(logger)

        // Without a request code, resultData is dropped and the pop happens with no result.
        requestCode?.let {
            navigation.resultHandler.pendingResult = NavigationResult(it, resultData)
        }

        navigation.navController.popBackStack()
    }
}
