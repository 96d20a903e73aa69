package app.loading

import org.json.JSONObject

/**
 * Hands a received notification to the engine on the UI thread as one JSON payload. Like the
 * notifications binding, the short text is not forwarded.
 */
class NotificationReceivedTask(
    private val helper: EngineHelper,
    private val isRemote: Boolean,
    private val type: String?,
    private val language: String?,
    private val shortText: String?,
    private val timeout: Long,
    private val pnd: String?,
    private val mid: String?,
    private val line1Text: String?,
    private val line2Text: String?,
    private val `when`: Long
) : Runnable {

    override fun run() {
        val payload = JSONObject()
            .put("type", type)
            .put("language", language)
            .put("remote", isRemote)
            .put("timeout", timeout)
            .put("when", `when`)
            .put("pnd", pnd)
            .put("mid", mid)
            .put("line1", line1Text)
            .put("line2", line2Text)
        helper.messenger.sendMessage("_OnPushNotification", payload.toString())
    }
}
