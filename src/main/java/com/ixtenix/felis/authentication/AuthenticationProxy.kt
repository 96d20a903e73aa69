/*
 * Finds the single Authentication implementation registered through ServiceLoader and forwards
 * every interface call to it. The lookup runs on first access to delegate, which loads each
 * implementation with the application component's context. The explicit load call does nothing.
 * When no implementation is registered, each forwarded call becomes a no-op returning Unit, false
 * or null, so callers can check isAvailable first.
 */
package com.ixtenix.felis.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import auth.error.AuthMode
import app.di.AppComponent
import java.util.ServiceLoader

/**
 * Object responsible for initialization and proxying all calls to the underlying [Authentication] implementation.
 */
public object AuthenticationProxy : Authentication {

    /**
     * Kotlin's default lazy is synchronized, so the lookup runs once. If it throws, nothing is
     * cached and the next access runs it again.
     */
    private val delegate: Authentication? by lazy {
        val context = AppComponent.get().context
        val iterator = ServiceLoader.load(Authentication::class.java, Authentication::class.java.classLoader).iterator()
        val implementations = ArrayList<Authentication>()
        while (iterator.hasNext()) {
            val implementation = iterator.next()
            // Each implementation is loaded before the count check, so with two registered, both
            // get loaded before the exception.
            implementation.load(context)
            implementations.add(implementation)
        }
        // Any access to delegate, including isAvailable, throws this again for as long as two or
        // more implementations are registered.
        if (implementations.size > 1) {
            throw IllegalStateException("Multiple implementations available when expecting only one for: '${Authentication::class.java.name}'")
        }
        implementations.firstOrNull()
    }

    // The implementation is loaded lazily on first use.
    override fun load(arg: Context) {
    }

    /**
     * Without a delegate, onSignInSuccess is never invoked and the call just returns Unit.
     */
    override fun signIn(activity: FragmentActivity, authMode: AuthMode, requestCode: Int, onSignInSuccess: () -> Unit) =
        delegate?.signIn(activity, authMode, requestCode, onSignInSuccess) ?: Unit

    override fun onActivityDestroyed(authActivity: Activity) =
        delegate?.onActivityDestroyed(authActivity) ?: Unit

    override fun canSignIn(activity: Activity): Boolean = delegate?.canSignIn(activity) ?: false

    override fun isSignedIn(): Boolean = delegate?.isSignedIn() ?: false

    override fun signOut(authActivity: Activity) =
        delegate?.signOut(authActivity) ?: Unit

    override fun handleActivityResult(authActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        delegate?.handleActivityResult(authActivity, requestCode, resultCode, data) ?: Unit

    override suspend fun awaitSignIn(authActivity: Activity) =
        delegate?.awaitSignIn(authActivity) ?: Unit

    override fun getPlayerDisplayName(): String? = delegate?.getPlayerDisplayName()

    override fun getPlayerId(): String? = delegate?.getPlayerId()

    override fun onActivityCreated(authActivity: Activity) =
        delegate?.onActivityCreated(authActivity) ?: Unit

    /**
     * Reading this triggers the lookup, so it can throw like any other forwarded member.
     */
    override val isAvailable: Boolean
        get() = delegate != null

    override val isSignOutSupported: Boolean
        get() = delegate?.isSignOutSupported ?: false

    override fun addSignInListener(listener: Authentication.SignInListener) =
        delegate?.addSignInListener(listener) ?: Unit

    override fun observePlayer(lifecycleOwner: LifecycleOwner, listener: Authentication.PlayerListener) =
        delegate?.observePlayer(lifecycleOwner, listener) ?: Unit

    override fun getSignInIconResId(context: Context): Int? = delegate?.getSignInIconResId(context)

    override fun observeSignIn(lifecycleOwner: LifecycleOwner, listener: Authentication.SignInListener) =
        delegate?.observeSignIn(lifecycleOwner, listener) ?: Unit

    /**
     * Returns false, not null, when no implementation exists, as do canSignIn, isSignedIn and
     * isSignOutSupported.
     */
    override fun isAuthenticated(): Boolean = delegate?.isAuthenticated() ?: false

    override fun getBirthYear(context: Context): Int? = delegate?.getBirthYear(context)
}
