/*
 * Wraps another GameCenter so that each request goes through only while the user is signed in.
 * When signed out, load requests report onUnavailable to the listener, and score and achievement
 * writes are dropped. Availability and loading pass straight through without any sign-in check.
 */
package app.gamecenter

import android.app.Activity
import com.ixtenix.felis.authentication.Authentication

class GatedGameCenter(
    private val authentication: Authentication,
    private val gameCenter: GameCenter
) : GameCenter {

    /**
     * Sign-in is checked on every call rather than once, so a later sign-in takes effect at once.
     */
    override fun loadAchievements(listener: GameCenter.Listener) {
        if (authentication.isSignedIn()) {
            gameCenter.loadAchievements(listener)
        } else {
            listener.onUnavailable()
        }
    }

    override fun loadScores(leaderboardId: String, listener: GameCenter.Listener) {
        if (authentication.isSignedIn()) {
            gameCenter.loadScores(leaderboardId, listener)
        } else {
            listener.onUnavailable()
        }
    }

    /**
     * Writes have no listener, so a signed-out submit is dropped without any signal to the caller.
     */
    override fun submitScore(leaderboardId: String, score: Long) {
        if (authentication.isSignedIn()) {
            gameCenter.submitScore(leaderboardId, score)
        }
    }

    override fun incrementAchievement(id: String, steps: Int) {
        if (authentication.isSignedIn()) {
            gameCenter.incrementAchievement(id, steps)
        }
    }

    override fun setAchievementProgress(id: String, progress: Int) {
        if (authentication.isSignedIn()) {
            gameCenter.setAchievementProgress(id, progress)
        }
    }

    override fun unlockAchievement(id: String) {
        if (authentication.isSignedIn()) {
            gameCenter.unlockAchievement(id)
        }
    }

    /**
     * Reflects the wrapped service even when signed out, so true here does not mean the gated
     * calls will act.
     */
    override val isAvailable: Boolean
        get() = gameCenter.isAvailable

    override fun load(arg: Activity) {
        gameCenter.load(arg)
    }
}
