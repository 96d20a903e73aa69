package gamecenter

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import app.gamecenter.GameCenter
import app.util2.AppLog
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.authentication.Authentication
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.hank2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FelisGameCenterBinding(
    private val activity: FragmentActivity,
    private val activityScope: CoroutineScope,
    private val engineMessenger: EngineMessenger,
    private val authentication: Authentication,
    private val gameCenterService: GameCenter?,
) : GameCenterBinding {
    private val breadcrumbTag = "FelisGameCenterBinding"

    /**
     * Both maps are read once, at construction, from string arrays whose entries look like "5
     * abc", mapping index 5 to id "abc".
     */
    private var achievementIds = readIdMap(R.array.achievements)

    private var leaderboardIds = readIdMap(R.array.leaderboard)

    /**
     * A value of -1 means no legacy leaderboard request is waiting for sign-in.
     */
    private var openLeaderboardAfterSignInIdLegacy = -1

    /**
     * An empty string means no leaderboard request is waiting for sign-in. An empty id is
     * therefore never replayed.
     */
    private var openLeaderboardAfterSignInId = ""

    private var openAchievementsAfterSignIn = false

    /**
     * When the game center can't show its UI, the engine is sent "_NativeDialogCancelled" with an
     * empty payload.
     */
    private val leaderboardCallback = object : GameCenter.Listener {
        override fun onUnavailable() {
            engineMessenger.sendEvent("_NativeDialogCancelled", "")
        }
    }

    override fun isAvailable(): Boolean {
        // A null service counts as unavailable. Because the property is a val, the null check
        // smart-casts it for the call.
        return gameCenterService != null && gameCenterService.isAvailable
    }

    override fun openAchievements() {
        activityScope.launch {
            if (authentication.isSignedIn()) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "openAchievements")
                gameCenterService?.loadAchievements(leaderboardCallback)
            } else {
                // The request is remembered and sign-in is started. The sign-in listener in init
                // reopens it after sign-in succeeds.
                openAchievementsAfterSignIn = true
                authentication.signIn(activity = activity)
            }
        }
    }

    override fun openLeaderboard(id: Int) {
        activityScope.launch {
            if (authentication.isSignedIn()) {
                // The index is resolved only once signed in. An index missing from the resource
                // map is logged and ignored.
                val leaderboardId = leaderboardIds[id]
                if (leaderboardId != null) {
                    FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "openLeaderboard")
                    gameCenterService?.loadScores(leaderboardId, leaderboardCallback)
                } else {
                    AppLog.log("Undefined leaderboard id")
                }
            } else {
                // The raw index is stored, not the resolved id, so resolution happens again when
                // the request is replayed.
                openLeaderboardAfterSignInIdLegacy = id
                authentication.signIn(activity = activity)
            }
        }
    }

    /**
     * Opens the leaderboard with the specified ID
     *
     * @param gameId leaderboard id
     */
    override fun openLeaderboard(gameId: String) {
        activityScope.launch {
            if (authentication.isSignedIn()) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "openLeaderboard")
                gameCenterService?.loadScores(gameId, leaderboardCallback)
            } else {
                openLeaderboardAfterSignInId = gameId
                authentication.signIn(activity = activity)
            }
        }
    }

    /**
     * Submits a score to the leaderboard with the specified index.
     *
     * @param id
     *            The leaderboard index
     * @param score
     *            The score to submit
     */
    override fun submitGameScore(id: Int, score: Long) {
        // Score submission doesn't check sign-in and queues nothing. If the service is null, the
        // call does nothing.
        activityScope.launch {
            val leaderboardId = leaderboardIds[id]
            if (leaderboardId != null) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "submitGameScore")
                gameCenterService?.submitScore(leaderboardId, score)
            } else {
                AppLog.log("Undefined leaderboard id")
            }
        }
    }

    /**
     * Submits a score to the leaderboard with the specified identifier.
     *
     * @param gameId
     *            The leaderboard identifier
     * @param score
     *            The score to submit
     */
    override fun submitGameScore(gameId: String, score: Long) {
        activityScope.launch {
            FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "submitGameScore")
            gameCenterService?.submitScore(gameId, score)
        }
    }

    /**
     * Sets the progress of the achievement with the specified index to the given number of steps.
     *
     * @param id
     *            The achievement index
     * @param steps
     *            The number of steps
     * @param progress
     *            Not used
     */
    override fun setAchievementSteps(id: Int, steps: Int, progress: Float) {
        // The progress argument is ignored, and only the step count reaches the service.
        activityScope.launch {
            val achievementId = achievementIds[id]
            if (achievementId != null) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "setAchievementSteps")
                gameCenterService?.setAchievementProgress(achievementId, steps)
            } else {
                AppLog.log("Undefined achievement id")
            }
        }
    }

    /**
     * Unlocks an achievements with the specified index. Only for classic achievements.
     *
     * @param id
     *            The achievement index
     */
    override fun unlockAchievement(id: Int) {
        activityScope.launch {
            val achievementId = achievementIds[id]
            if (achievementId != null) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "unlockAchievement")
                gameCenterService?.unlockAchievement(achievementId)
            } else {
                AppLog.log("Undefined achievement id")
            }
        }
    }

    /**
     * Unlocks an achievement with the specified identifier. Only for classic achievements.
     *
     * @param achievementId
     *            The achievement identifier
     */
    override fun unlockAchievement(achievementId: String) {
        activityScope.launch {
            FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "unlockAchievement")
            gameCenterService?.unlockAchievement(achievementId)
        }
    }

    /**
     * Increments an achievement with the specified index. Only for incremental achievements.
     *
     * @param id
     *            The achievement index
     * @param steps
     *            The number of steps to increment
     * @param percent
     *            The completion percentage; not used
     */
    override fun incrementAchievement(id: Int, steps: Int, percent: Float) {
        activityScope.launch {
            val achievementId = achievementIds[id]
            if (achievementId != null) {
                FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "incrementAchievement")
                gameCenterService?.incrementAchievement(achievementId, steps)
            } else {
                AppLog.log("Undefined achievement id")
            }
        }
    }

    /**
     * Increments an achievement with the specified identifier. Only for incremental achievements.
     *
     * @param achievementId
     *            The achievement identifier
     * @param steps
     *            The number of steps to increment
     */
    override fun incrementAchievement(achievementId: String, steps: Int) {
        activityScope.launch {
            FelisErrorReporting.reportBreadcrumb(breadcrumbTag, "incrementAchievement")
            gameCenterService?.incrementAchievement(achievementId, steps)
        }
    }

    /**
     * Each entry must have at least two space-separated tokens with an integer first. Otherwise
     * toInt or the index access throws during construction. A repeated index keeps the last id.
     */
    private fun readIdMap(id: Int): SparseArray<String> = SparseArray<String>().apply {
        activity.resources.getStringArray(id).forEach { lineStr ->
            lineStr.split(" ").let { line ->
                put(line[0].toInt(), line[1])
            }
        }
    }

    /**
     * This block sits after the fields so that they and leaderboardCallback are initialised before
     * the listener can fire.
     */
    init {
        authentication.observeSignIn(activity, object : Authentication.SignInListener {
            // Only one waiting request is replayed per sign-in, in this order: achievements, then
            // the legacy index, then the string id. Any others stay waiting.
            override fun onSignInSucceeded() {
                if (openAchievementsAfterSignIn) {
                    // The flag is cleared before the call, because openAchievements sets it again
                    // if it still finds the user signed out.
                    openAchievementsAfterSignIn = false
                    openAchievements()
                } else if (openLeaderboardAfterSignInIdLegacy >= 0) {
                    openLeaderboard(openLeaderboardAfterSignInIdLegacy)
                    // The index has already been passed as the argument, so clearing it afterwards
                    // doesn't affect that request.
                    openLeaderboardAfterSignInIdLegacy = -1
                } else if (openLeaderboardAfterSignInId.isNotEmpty()) {
                    openLeaderboard(openLeaderboardAfterSignInId)
                    openLeaderboardAfterSignInId = ""
                }
            }

            override fun onSignInFailed() {
                // Only the achievements request is dropped. Waiting leaderboard requests survive
                // and open after a later successful sign-in.
                openAchievementsAfterSignIn = false
            }
        })
    }
}
