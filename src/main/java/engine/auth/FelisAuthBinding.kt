/*
 * Adapts the engine's AuthenticationBinding interface to a Felis Authentication instance. Player
 * name, id, availability, sign-out support and signed-in state are read from authentication on
 * every access, so nothing is cached here. Sign-in and sign-out run in the background: each logs,
 * then launches a coroutine on activityScope that leaves an error-reporting breadcrumb and passes
 * the activity to authentication. Callers get no result back from either call.
 */
package engine.auth

import androidx.fragment.app.FragmentActivity
import app.util2.AppLog
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.authentication.Authentication
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Engine authentication binding backed by Felis [Authentication].
 */
class FelisAuthBinding(
    private val activity: FragmentActivity,
    private val activityScope: CoroutineScope,
    private val engineMessenger: EngineMessenger,
    private val authentication: Authentication
) : AuthenticationBinding {
    /**
     * Category name sent with every breadcrumb to FelisErrorReporting.
     */
    private val logTag = "FelisAuthenticationBinding"

    companion object {
        var externalAccountId: String? = null
    }

    override val playerDisplayName: String?
        get() = authentication.getPlayerDisplayName()

    override val playerId: String?
        get() = authentication.getPlayerId()

    override val isAvailable: Boolean
        get() = authentication.isAvailable

    override val isSignOutSupported: Boolean
        get() = authentication.isSignOutSupported

    override fun isSignedIn(): Boolean = authentication.isSignedIn()

    /**
     * Returns before the sign-in call runs, because that call happens later inside the launched
     * coroutine.
     */
    override fun signIn() {
        AppLog.log("Sign in")
        activityScope.launch {
            FelisErrorReporting.reportBreadcrumb(logTag, "signIn")
            authentication.signIn(activity)
        }
    }

    override fun signOut() {
        AppLog.log("Sign out")
        activityScope.launch {
            FelisErrorReporting.reportBreadcrumb(logTag, "signOut")
            authentication.signOut(activity)
        }
    }

    init {
        authentication.observeSignIn(
            activity,
            object : Authentication.SignInListener {
            },
        )
        authentication.observePlayer(
            activity,
            object : Authentication.PlayerListener {
            },
        )
    }
}
