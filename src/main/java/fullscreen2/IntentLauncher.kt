/*
 * Starts activities from intents, mostly ACTION_VIEW on a URI, and on failure tries a browser
 * fallback URL if one is found. The launchActionViewIntent overloads only build the intent and
 * call launchIntent with no request code; launchIntent starts it, falls back, or throws
 * PromoException with the caller's message.
 */
package fullscreen2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import promo.PromoException
import java.net.URLDecoder

object IntentLauncher {
    private const val BROWSER_FALLBACK_PREFIX = "S.browser_fallback_url"

    fun launchActionViewIntent(
        context: Context,
        uri: Uri,
        errorMessage: String? = null,
    ) {
        launchIntent(context, Intent(Intent.ACTION_VIEW, uri), errorMessage, null)
    }

    fun launchActionViewIntent(activity: Activity, uri: Uri, errorMessage: String? = null) {
        // The application context is not an Activity, so launchIntent takes the branch that adds
        // FLAG_ACTIVITY_NEW_TASK.
        launchIntent(activity.applicationContext, Intent(Intent.ACTION_VIEW, uri), errorMessage, null)
    }

    fun launchActionViewIntent(
        context: Context,
        uriString: String,
        errorMessage: String? = null,
    ) {
        launchIntent(
            context,
            Intent(Intent.ACTION_VIEW, Uri.parse(uriString)),
            errorMessage,
            null,
        )
    }

    fun launchIntent(
        context: Context,
        intent: Intent,
        errorMessage: String?,
        requestCode: Int?,
    ): Unit? {
        // Any throwable from starting is caught here; success returns Unit, while each fallback
        // path returns null.
        val result = runCatching {
            if (context is Activity) {
                requestCode?.let { context.startActivityForResult(intent, it) } ?: run { context.startActivity(intent) }
            } else {
                // A non-activity context can only start the intent in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        result.exceptionOrNull()?.let {
            // First fallback source is a string extra holding the URL, launched as a new
            // ACTION_VIEW with the same message and request code.
            if (intent.hasExtra(BROWSER_FALLBACK_PREFIX)) {
                launchIntent(
                    context,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(intent.getStringExtra(BROWSER_FALLBACK_PREFIX)),
                    ),
                    errorMessage,
                    requestCode,
                )
                return null
            }
            // Second source is the data string itself, split on ';'; the first part starting with
            // the key has its text after '=' URL-decoded, e.g. S.browser_fallback_url=x%2Fy opens
            // x/y.
            if (intent.dataString?.contains(BROWSER_FALLBACK_PREFIX) == true) {
                intent.dataString?.split(";")?.forEach { extra ->
                    if (extra.startsWith(BROWSER_FALLBACK_PREFIX)) {
                        launchIntent(
                            context,
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    URLDecoder.decode(extra.split("=")[1], "UTF-8"),
                                ),
                            ),
                            errorMessage,
                            requestCode,
                        )
                        return null
                    }
                }
            }
            // Reached only when no fallback is found; a failing fallback throws from its own
            // recursive call.
            throw PromoException(errorMessage)
        }
        return result.getOrNull()
    }
}
