/*
 * Declares a service, loaded with a Context, that opens or dispatches intents, reports a route key
 * and can be reset.
 */
package app.services2

import android.content.Context
import android.content.Intent
import util.loader.Loader

interface RouteService : Loader<Context> {

    fun getRouteKey(): String?

    fun openIntent(intent: Intent?)

    fun dispatchIntent(intent: Intent?)

    fun reset()
}
