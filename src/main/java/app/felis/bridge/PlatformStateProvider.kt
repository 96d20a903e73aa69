package app.felis.bridge

import android.content.Context
import app.environment.PushNotifications
import app.push.PushHandler

/**
 * [PushNotifications] backed by the [PushHandler] preference reads.
 */
internal class PlatformStateProvider(private val context: Context) : PushNotifications {
    /**
     * Both values are read from PushHandler on each call and are never cached here.
     */
    override fun isEnabled(): Boolean = PushHandler.isFbStateEnabled(context)

    override fun getToken(): String? = PushHandler.getFbToken(context)
}
