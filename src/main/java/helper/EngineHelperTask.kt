/*
 * Runnable that performs one engine request chosen by its action number.
 */
package helper

import android.content.Intent
import app.loading.EngineHelper
import app.push.PushHandler
import com.ixtenix.engine.reminder.LocalReminder

/**
 * Engine calls that run on the UI thread: 0 unsubscribes from push notifications, 1 sends the app
 * to the home screen, 2 clears all local reminders.
 */
class EngineHelperTask(private val helper: EngineHelper, private val action: Int) : Runnable {

    override fun run() {
        // Any action other than 0 or 1 takes the last branch, so 2 and also, for example, 7 clear
        // all reminders.
        when (action) {
            0 -> {
                // The preference is written before re-registering, and apply updates the in-memory
                // value at once, so later reads already see notifications off.
                helper.preferences.edit().putBoolean("notifications", false).apply()
                PushHandler.reRegisterIfEnabled(helper.activity)
                EngineHelper.sendSubscriptionState(helper, false)
            }
            1 -> helper.activity.startActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            else -> LocalReminder.clearAllReminders(helper.appContext)
        }
    }
}
