package helper

import app.loading.EngineHelper
import app.push.PushHandler

/**
 * Subscribes to push notifications: with the notification permission the token is registered and
 * the engine told; without it the permission is asked first, and its result goes through
 * [EngineHelper.checkPushPermissions] instead of to the engine.
 */
class PushSubscribeTask(private val helper: EngineHelper, private val userInitiated: Boolean) : Runnable {

    override fun run() {
        if (helper.hasPermission("PushNotifications")) {
            PushHandler.registerIfNeeded(helper.activity, userInitiated)
            EngineHelper.sendSubscriptionState(helper, true)
        } else {
            helper.pushPermissionRequested = true
            helper.requestPermission("PushNotifications", userInitiated, false)
        }
    }
}
