/*
 * Models three setup states: not started, ready with everything the SDK needs, or failed.
 */
package app.ads.init

import android.content.Context
import app.ads.spi.LegislationService

sealed class InitState {
    object Uninitialized : InitState()
    class Ready(
        val appId: String,
        val placementId: String,
        val applicationContext: Context,
        val childDirected: Boolean,
        val legislationService: LegislationService
    ) : InitState()

    /**
     * code and message are plain constructor parameters, not properties, so they cannot be read
     * back from an Error.
     */
    class Error(code: Int, message: String) : InitState()
}
