/*
 * Exposes the player's display name and id, both possibly null, the sign-in and sign-out calls,
 * and flags for whether they are available.
 */
package com.ixtenix.engine.authentication

/**
 * The engine's view of the player's sign-in.
 */
interface AuthenticationBinding {
    val playerDisplayName: String?
    val playerId: String?
    val isAvailable: Boolean
    val isSignOutSupported: Boolean

    fun isSignedIn(): Boolean

    fun signIn()

    fun signOut()
}
