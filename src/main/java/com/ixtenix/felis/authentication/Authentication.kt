package com.ixtenix.felis.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import auth.error.AuthMode
import util.loader.Loader

/**
 * Loaded with a Context; implementations are found through ServiceLoader by the proxy, which
 * expects at most one.
 */
public interface Authentication : Loader<Context> {

    /**
     * Listener for authentication sign in events.
     */
    public interface SignInListener {
        public fun onSignInSucceeded() {}

        public fun onSignInFailed() {}
    }

    /**
     * Listener for player events.
     */
    public interface PlayerListener

    /**
     * Observes the sign in state and calls the [listener] when the sign in state changes.
     *
     * @param lifecycleOwner lifecycle owner to prevent listener activity leaks.
     * @param listener listener to be called when the sign in state changes.
     */
    public fun observeSignIn(lifecycleOwner: LifecycleOwner, listener: SignInListener)

    /**
     * Adds a listener to be called when the sign in state changes.
     *
     * You must remember to remove the listener when it is no longer needed to avoid leaks. Use
     * [observeSignIn] to avoid that.
     *
     * @param listener listener to be called when the sign in state changes.
     */
    public fun addSignInListener(listener: SignInListener)

    /**
     * Observes the player.
     *
     * @param lifecycleOwner lifecycle owner to prevent listener activity leaks.
     * @param listener listener of [Authentication.PlayerListener].
     */
    public fun observePlayer(lifecycleOwner: LifecycleOwner, listener: PlayerListener)

    /**
     * Requests sign in.
     *
     * @param activity activity used for the sign in flow
     * @param requestCode request code of the sign in flow
     * @param onSignInSuccess action to be performed after sign in succeeds
     */
    public fun signIn(activity: FragmentActivity, authMode: AuthMode = AuthMode.MANUAL, requestCode: Int = 0, onSignInSuccess: () -> Unit = {})

    /**
     * Determines if a user is signed in to the authentication service.
     *
     * @return true if the user is signed in.
     *
     * @see [SignInListener]
     */
    public fun isSignedIn(): Boolean

    /**
     * Tells whether if the sign out is supported.
     *
     * @return true if the sign out is supported.
     */
    public val isSignOutSupported: Boolean

    /**
     * Returns the ID for the currently signed in player.
     *
     * @return the ID of the currently signed in account, or null if no account is currently signed in.
     */
    public fun getPlayerId(): String?

    /**
     * Returns the display name for the currently signed in player.
     *
     * @return the display name of the currently signed in account, or null if no account is currently signed in.
     */
    public fun getPlayerDisplayName(): String?

    /**
     * @return True if API Provider can sign in, false otherwise.
     *
     * @see [signIn]
     */
    public fun canSignIn(activity: Activity): Boolean

    /**
     * Lifecycle method to initialize listeners.
     *
     * @param authActivity [Activity] with which to create the sign-in manager for sign-in client.
     */
    public fun onActivityCreated(authActivity: Activity)

    /**
     * Signs in a user from an already authenticated account.
     *
     * @param authActivity [Activity]
     */
    public suspend fun awaitSignIn(authActivity: Activity)

    /**
     * Method to handle result of the sign-in flow. Similar to Activity's `onActivityResult` method.
     *
     * @param authActivity [Activity]
     * @param requestCode request code of the activity result
     * @param resultCode result code of the activity result
     * @param data [Intent] data on the activity result
     */
    public fun handleActivityResult(authActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Lifecycle method to dispose listeners or any other object. Listeners should be removed as to avoid memory leaks.
     */
    public fun onActivityDestroyed(authActivity: Activity)

    /**
     * Signs the user out.
     *
     * @param authActivity [Activity]
     */
    public fun signOut(authActivity: Activity)

    /**
     * Used to determine if the Authentication API is ready to be used.
     *
     * @return true if an authentication implementation is available.
     */
    public val isAvailable: Boolean

    /**
     * Called to return an icon resource ID which will be used to indicate a sign-in state.
     *
     * @param context Context
     * @return Resource ID of the icon
     * @see Context.getDrawable
     */
    public fun getSignInIconResId(context: Context): Int?

    /**
     * Used to determine if the current user is authenticated using the Authentication API.
     *
     * @return if the user is authenticated with the Authentication API.
     * @see isSignedIn
     */
    public fun isAuthenticated(): Boolean

    /**
     * The birth year the authentication service knows for the signed-in player, or null.
     */
    public fun getBirthYear(context: Context): Int?
}
