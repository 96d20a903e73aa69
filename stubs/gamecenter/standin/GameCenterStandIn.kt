// Stand-in for the game-center plug-in, which is not in the tree: it fronts an outside achievements
// and leaderboards service. Here scores and achievement progress are only kept in memory, and the
// service's own screens do not exist, so a request to show them reports them unavailable. Found by
// GameCenterFactory through META-INF/services.
package gamecenter.standin

import android.app.Activity
import app.gamecenter.GameCenter

class GameCenterStandIn : GameCenter {

    companion object {
        /**
         * Best score per leaderboard and progress per achievement (100 = unlocked), kept for the
         * process as the service keeps them for its player; a run or test reads them here.
         */
        val bestScores = HashMap<String, Long>()
        val achievementProgress = HashMap<String, Int>()
    }

    override fun load(arg: Activity) {
    }

    override fun loadAchievements(listener: GameCenter.Listener) {
        listener.onUnavailable()
    }

    override fun loadScores(leaderboardName: String, listener: GameCenter.Listener) {
        listener.onUnavailable()
    }

    override fun submitScore(leaderboardName: String, score: Long) {
        bestScores[leaderboardName] = maxOf(score, bestScores[leaderboardName] ?: Long.MIN_VALUE)
    }

    override fun incrementAchievement(achievementId: String, steps: Int) {
        achievementProgress[achievementId] = (achievementProgress[achievementId] ?: 0) + steps
    }

    override fun setAchievementProgress(achievementId: String, progress: Int) {
        achievementProgress[achievementId] = progress
    }

    override fun unlockAchievement(achievementId: String) {
        achievementProgress[achievementId] = 100
    }

    override val isAvailable: Boolean
        get() = true
}
