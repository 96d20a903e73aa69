package navigation

import android.content.Context
import android.net.Uri
import navigationapi.Destination
import java.nio.charset.StandardCharsets

/**
 * Resolves a destination into its deep link URL, replacing `{key}` placeholders
 * with the encoded argument values.
 */
internal class DeepLinkBuilder(private val context: Context) {
    fun resolveDestinationUrl(destination: Destination): String {
        if (destination is Destination.Url) {
            return destination.url
        }

        // The resource string holds the URL template with case-sensitive {key} placeholders.
        var url = context.getString(destination.deepLinkResId)
        destination.args?.forEach { (key, value) ->
            url =
                url.replace("{$key}", Uri.encode(value.toString(), StandardCharsets.UTF_8.name()), ignoreCase = false)
        }
        return url
    }
}
