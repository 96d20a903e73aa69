/*
 * Declares a game-services contract that is loaded against an Activity. Callers load achievements
 * or scores with a listener that is told when the service is unavailable, and push scores and
 * achievement progress.
 */
package app.gamecenter

import android.app.Activity
import util.loader.Loader

interface GameCenter : Loader<Activity> {
    interface Listener {
        fun onUnavailable()
    }

    fun loadAchievements(listener: Listener)

    fun loadScores(leaderboardName: String, listener: Listener)

    fun submitScore(leaderboardName: String, score: Long)

    fun incrementAchievement(achievementId: String, steps: Int)

    fun setAchievementProgress(achievementId: String, progress: Int)

    fun unlockAchievement(achievementId: String)

    /**
     * Reports whether the underlying service can be used at all.
     */
    val isAvailable: Boolean
}
