/*
 * Builds the GameCenter for an activity. Every implementation that ServiceLoader finds is loaded
 * with the activity, and finding more than one throws. The single one found is wrapped in a
 * GatedGameCenter tied to the authentication proxy, or null is returned when none is registered.
 */
package app.gamecenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.authentication.Authentication
import com.ixtenix.felis.authentication.AuthenticationProxy
import java.util.ArrayList
import java.util.ServiceLoader

/**
 * Used as a no-argument creator function, so it can be passed wherever a lambda returning a
 * GameCenter is expected.
 */
internal class GameCenterFactory(private val activity: FragmentActivity) : () -> GameCenter? {
    override fun invoke(): GameCenter? {
        val context: Context = activity.applicationContext
        val authentication: Authentication = AuthenticationProxy
        val iterator = ServiceLoader.load(GameCenter::class.java, GameCenter::class.java.classLoader).iterator()
        // Every implementation is loaded before more than one is rejected
        val gameCenters = ArrayList<GameCenter>()
        while (iterator.hasNext()) {
            val gameCenter = iterator.next()
            gameCenter.load(activity)
            gameCenters.add(gameCenter)
        }
        if (gameCenters.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '${GameCenter::class.java.name}'"
            )
        }
        // With exactly one implementation this returns the gated wrapper, and with zero it returns
        // null.
        return gameCenters
            .firstOrNull()
            ?.let { gameCenter ->
                GatedGameCenter(authentication, gameCenter)
            }
    }
}
