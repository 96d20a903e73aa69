/*
 * Forwards the engine's user-support calls to UserSupport; the messenger field, named
 * hasPendingUpdates, is how listener callbacks reach the engine.
 */
package com.ixtenix.engine.usersupport

import app.usersupport.UserSupport
import com.ixtenix.engine.messaging.EngineMessenger
import kotlinx.coroutines.runBlocking

/**
 * The engine's view of user support. As the module's listener it tells the engine when a support
 * message is pending, through [hasPendingUpdates].
 */
class UserSupportBinding(
    @JvmField val hasPendingUpdates: EngineMessenger,
    private val userSupport: UserSupport
) : UserSupport.UserSupportListener {

    fun showCenter() {
        userSupport.showCenter()
    }

    /**
     * isAvailable is a suspend call, so runBlocking blocks the calling thread until it answers.
     */
    fun isAvailable(): Boolean = runBlocking { userSupport.isAvailable() }

    fun showDialog() {
        userSupport.showDialog()
    }

    fun hasPendingMessage(): Boolean = userSupport.hasPendingMessage()
}
