/*
 * Opens the string as a URI in an ACTION_VIEW activity. It returns true only if startActivity did
 * not throw, and any failure is logged at debug level.
 */
@file:JvmName("UrlOpener")

package links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.provider.FelisLog

fun String.openUrl(activity: Activity): Boolean {
    return runCatching {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(this@openUrl)
            }
        activity.startActivity(intent)
    }.onFailure {
        FelisLog.log.debug(it.stackTraceToString())
    }.isSuccess
}
