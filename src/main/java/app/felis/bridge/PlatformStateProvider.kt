package app.felis.bridge

import android.content.Context
import app.environment.PushNotifications

/**
 * [PushNotifications] backed by the preferences that app.push.PushHandler writes ("fb_state",
 * "fb_token" in "prefs"); they are read here as PushHandler.isFbStateEnabled/getFbToken read them.
 */
internal class PlatformStateProvider(private val context: Context) : PushNotifications {
    /**
     * Both values are read from the preferences on each call and are never cached here.
     */
    override fun isEnabled(): Boolean = context.getSharedPreferences("prefs", 0).getBoolean("fb_state", false)

    override fun getToken(): String? = context.getSharedPreferences("prefs", 0).getString("fb_token", null)
}
