/*
 * Starts analytics session tracking and settles its scene: Gameplay when none is set, a commit for
 * a third-party scene.
 */
package analytics

import com.ixtenix.felis.core.session.Session
import app.core.services.AnalyticsHub

object SessionTracker {
    var enabled = false

    fun startTrackingForScene() {
        AnalyticsHub.getSession().apply {
            startTracking()
            when (val scene = scene) {
                null -> setScene(Session.Scene.Gameplay)
                else -> if (scene.isThirdParty)
                    commitScene()
            }
        }
    }
}
