package com.ixtenix.engine.authentication

/**
 * Sign-in as the engine sees it: the current player and the sign-in and sign-out calls.
 */
interface AuthenticationBinding {
    val playerDisplayName: String

    val playerId: String?

    val isAvailable: Boolean

    val isSignOutSupported: Boolean

    fun isSignedIn(): Boolean

    fun signIn()

    fun signOut()
}
