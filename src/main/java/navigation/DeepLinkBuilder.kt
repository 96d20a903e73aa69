package navigation

import android.content.Context
import android.net.Uri
import app.navigation.Destination
import java.nio.charset.StandardCharsets

/**
 * Resolves a destination into its deep link URL, replacing `{key}` placeholders
 * with the encoded argument values.
 */
class DeepLinkBuilder(private val context: Context) {
    fun resolveDestinationUrl(destination: Destination): String {
        if (destination is Destination.DeepLink) {
            return destination.deepLink
        }

        // The resource string holds the URL template with case-sensitive {key} placeholders.
        var url = context.getString(destination.urlResId)
        destination.params?.forEach { (key, value) ->
            url =
                url.replace("{$key}", Uri.encode(value.toString(), StandardCharsets.UTF_8.name()), ignoreCase = false)
        }
        return url
    }
}
