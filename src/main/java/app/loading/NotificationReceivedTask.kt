/*
 * Runnable that packs a notification's fields into JSON and posts them to the engine as one
 * message.
 */
package app.loading

import org.json.JSONObject

/**
 * Tells the engine of a notification that arrived while the game runs, with the notification's
 * fields as JSON; the deprecated short text is not passed on (as for launches from a
 * notification).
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
    private val time: Long
) : Runnable {

    override fun run() {
        // org.json removes a key that is given a null value, so null fields are left out of the
        // payload rather than sent as null.
        val payload = JSONObject()
            .put("type", type)
            .put("language", language)
            .put("timeout", timeout)
            .put("when", time)
            .put("remote", isRemote)
            .put("pnd", pnd)
            .put("mID", mid)
            .put("line1", line1Text)
            .put("line2", line2Text)
        // The engine gets the payload as a JSON string under this message name.
        helper.messenger.sendMessage("_OnPushNotification", payload.toString())
    }
}
