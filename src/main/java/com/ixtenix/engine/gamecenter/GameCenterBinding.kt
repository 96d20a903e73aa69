package com.ixtenix.engine.gamecenter

/**
 * The engine's game center calls: achievements and leaderboards, by the engine's index or by the
 * service's id.
 */
interface GameCenterBinding {
    fun isAvailable(): Boolean

    fun openAchievements()

    fun openLeaderboard(id: Int)

    fun openLeaderboard(gameId: String)

    fun submitGameScore(id: Int, score: Long)

    fun submitGameScore(gameId: String, score: Long)

    fun setAchievementSteps(id: Int, steps: Int, progress: Float)

    fun unlockAchievement(id: Int)

    fun unlockAchievement(achievementId: String)

    fun incrementAchievement(id: Int, steps: Int, percent: Float)

    fun incrementAchievement(achievementId: String, steps: Int)
}
