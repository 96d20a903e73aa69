package app.services2

import android.content.Context
import android.content.Intent

/**
 * Stand-in for the deep-link plug-in, whose link service is outside the tree: the route is the link
 * (data URI) of the last intent that opened or reached the activity; reset forgets it.
 */
class IntentRouteService : RouteService {
    private var routeKey: String? = null

    override fun load(data: Context) {
    }

    override fun getRouteKey(): String? = routeKey

    override fun openIntent(intent: Intent?) {
        intent?.data?.let { routeKey = it.toString() }
    }

    override fun dispatchIntent(intent: Intent?) = openIntent(intent)

    override fun reset() {
        routeKey = null
    }
}
