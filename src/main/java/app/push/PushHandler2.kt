/*
 * Push registration contract whose load, inherited from Loader, takes a Context.
 */
package app.push

import android.content.Context
import util.loader.Loader

interface PushHandler2 : Loader<Context> {
    fun sendTokenToServer(context: Context)
    fun registerPush(context: Context)
    fun isMarketAvailable(context: Context): Boolean
    fun unregisterPush(context: Context)
}
