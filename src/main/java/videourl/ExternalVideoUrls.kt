package videourl

/**
 * Gallery URLs that are opened outside the app: web addresses, handed to the browser or to the
 * app that claims them.
 */
object ExternalVideoUrls {
    fun isExternalVideoUrl(url: String): Boolean =
        url.startsWith("https://") || url.startsWith("http://")
}
