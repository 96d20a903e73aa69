// Stand-in for the sign-in plug-in, which is not in the tree: it fronts an outside game-services
// account. Here the account is one local player of this device: a manual sign-in signs it in at once
// (an automatic one only when it was signed in before), its id is made on the first sign-in and kept
// in the stand-in's own preferences, and nothing is sent anywhere. Found by AuthenticationProxy
// through META-INF/services.
package authentication.standin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.error.AuthMode
import com.ixtenix.felis.authentication.Authentication
import java.util.UUID

class AuthenticationStandIn : Authentication {

    private lateinit var preferences: SharedPreferences
    private val signInListeners = ArrayList<Authentication.SignInListener>()

    override fun load(arg: Context) {
        preferences = arg.getSharedPreferences("authentication_standin", Context.MODE_PRIVATE)
    }

    override fun observeSignIn(lifecycleOwner: LifecycleOwner, listener: Authentication.SignInListener) {
        addSignInListener(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                signInListeners.remove(listener)
            }
        })
    }

    override fun addSignInListener(listener: Authentication.SignInListener) {
        signInListeners.add(listener)
    }

    override fun observePlayer(lifecycleOwner: LifecycleOwner, listener: Authentication.PlayerListener) {
    }

    override fun signIn(activity: FragmentActivity, authMode: AuthMode, requestCode: Int, onSignInSuccess: () -> Unit) {
        if (authMode != AuthMode.MANUAL && getPlayerId() == null) {
            signInListeners.toList().forEach { it.onSignInFailed() }
            return
        }
        val playerId = getPlayerId() ?: UUID.randomUUID().toString()
        preferences.edit().putString("playerId", playerId).putBoolean("signedIn", true).apply()
        onSignInSuccess()
        signInListeners.toList().forEach { it.onSignInSucceeded() }
    }

    override fun isSignedIn(): Boolean = preferences.getBoolean("signedIn", false)

    override val isSignOutSupported: Boolean
        get() = true

    override fun getPlayerId(): String? = preferences.getString("playerId", null)

    override fun getPlayerDisplayName(): String? = getPlayerId()

    override fun canSignIn(activity: Activity): Boolean = true

    override fun onActivityCreated(authActivity: Activity) {
    }

    override suspend fun awaitSignIn(authActivity: Activity) {
    }

    override fun handleActivityResult(authActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onActivityDestroyed(authActivity: Activity) {
    }

    override fun signOut(authActivity: Activity) {
        preferences.edit().putBoolean("signedIn", false).apply()
    }

    override val isAvailable: Boolean
        get() = true

    override fun getSignInIconResId(context: Context): Int? = null

    override fun isAuthenticated(): Boolean = isSignedIn()

    override fun getBirthYear(context: Context): Int? = null
}
