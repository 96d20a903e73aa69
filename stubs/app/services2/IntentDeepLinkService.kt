package app.services2

import android.content.Context
import android.content.Intent
import deeplink.Command
import org.json.JSONObject

/**
 * Stand-in for the attribution plug-in's deep-link service, whose SDK is outside the tree: the in-app
 * event data is the query of the last link (data URI) that opened or reached the activity, as a JSON
 * object of its parameters.
 */
class IntentDeepLinkService : DeepLinkService {
    private var eventData: String? = null

    override fun load(data: Context) {
    }

    override fun openIntent(intent: Intent?) {
        intent?.data?.let {
            object : Command() {
                override fun handleLink(host: String?, nameValuePairs: Map<String, String?>) {
                    eventData = JSONObject(nameValuePairs).toString()
                }
            }.handleUri(it)
        }
    }

    override fun dispatchIntent(intent: Intent?) = openIntent(intent)

    override fun getDeepLinkKey(): String? = eventData
}
