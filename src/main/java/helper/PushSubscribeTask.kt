/*
 * Runnable that subscribes the engine to push notifications, either registering at once or asking
 * for permission first.
 */
package helper

import app.loading.EngineHelper
import app.push.PushHandler

/**
 * The engine's push subscription: registers the push token with the backend once notifications may
 * be posted, asking for the permission first when they may not.
 */
class PushSubscribeTask(private val helper: EngineHelper, private val userInitiated: Boolean) : Runnable {
    /**
     * The listener is replaced on every run before either branch, so the helper of the latest run
     * receives the backend's answer.
     */
    override fun run() {
        // The backend's answer reaches the engine through the helper as
        // _SetSubscribedToPushNotifications.
        PushHandler.listener = EngineHelper.SubscriptionListener(helper)
        if (helper.hasPermission("PushNotifications")) {
            // A subscription the user asked for registers again even when already registered.
            PushHandler.registerIfNeeded(helper.activity, userInitiated)
        } else {
            // The answer comes back through onPermissionResult, which registers once granted and
            // sends no permission result of its own for this request.
            helper.pushPermissionRequested = true
            // The flag is set before the request, so it is already true when the permission result
            // arrives.
            helper.requestPermission("PushNotifications", userInitiated, false)
        }
    }
}
