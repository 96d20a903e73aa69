/*
 * Models the SDK initialisation state. Loading carries everything one request needs to start the
 * SDK, while Idle and Stopped carry no data.
 */
package ads.chartboost

import android.content.Context
import app.ads.api.AdCallback
import app.verification.PrivacyRegulation
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData

sealed class LoadState {
    class Loading(
        val context: Context,
        val placementData: ChartboostPlacementData,
        val zone: PrivacyRegulation,
        val testMode: Boolean,
        val callback: AdCallback,
    ) : LoadState()

    object Idle : LoadState()

    object Stopped : LoadState()
}
