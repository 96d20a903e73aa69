/*
 * Lists the navigation targets. Each one names a URL string resource, optional parameters, and
 * whether it stays on the back stack. Targets without parameters are singleton objects. Targets
 * with parameters build their params map from constructor arguments, and optional strings default
 * to DEFAULT_VALUE.
 */
package app.navigation

import androidx.annotation.StringRes
import com.ixtenix.hank2.R

/**
 * params stays null for targets that pass no map, and keepOnStack is false unless a target sets
 * it.
 */
sealed class Destination(
    @StringRes val urlResId: Int,
    val params: Map<String, Any>? = null,
    val keepOnStack: Boolean = false
) {
    companion object {
        /**
         * Sentinel filled into optional parameters that are left unset, so each of their keys is
         * still present in params.
         */
        const val DEFAULT_VALUE = "Destination.DEFAULT_VALUE"
    }

    /**
     * Carries a raw link string instead of a resource, so its urlResId is 0 and its params are
     * null.
     */
    class DeepLink(
        val deepLink: String,
        keepOnStack: Boolean = false
    ) : Destination(0, keepOnStack = keepOnStack)

    object IxbeNia : Destination(R.string.felis_navigation_game_wall_url)
    object TestingTools : Destination(R.string.felis_navigation_testing_tools_url)
    object UserSupportDialog : Destination(R.string.felis_navigation_user_support_dialog_url)

    /**
     * Booleans are stored as Boolean values in the map, for example lockOrientation to true.
     */
    class WebView(
        url: String,
        sourceVendorId: String = Destination.DEFAULT_VALUE,
        lockOrientation: Boolean = true,
        addCloseButtonPadding: Boolean = false
    ) : Destination(
        R.string.felis_navigation_web_view_url,
        mapOf(
            "url" to url,
            "sourceVendorId" to sourceVendorId,
            "lockOrientation" to lockOrientation,
            "addCloseButtonPadding" to addCloseButtonPadding
        )
    )

    /**
     * Every value here is a string: isCancelable goes through toString, so true becomes "true",
     * unlike WebView's flags. This is the only target listed here that stays on the back stack by
     * default.
     */
    class ConfirmationDialog(
        title: String,
        message: String,
        positiveButton: String = Destination.DEFAULT_VALUE,
        negativeButton: String = Destination.DEFAULT_VALUE,
        isCancelable: Boolean = true
    ) : Destination(
        R.string.felis_navigation_confirmation_dialog_url,
        mapOf(
            "title" to title,
            "message" to message,
            "positiveButton" to positiveButton,
            "negativeButton" to negativeButton,
            "isCancelable" to isCancelable.toString()
        ),
        keepOnStack = true
    )

    /**
     * Uses the same url and sourceVendorId keys as WebView, but has no orientation or padding
     * flags and has a fixed default source id.
     */
    class WebViewVideoGallery(
        url: String,
        sourceVendorId: String = "O7VideoGallery"
    ) : Destination(
        R.string.felis_navigation_web_view_videogallery_url,
        mapOf(
            "url" to url,
            "sourceVendorId" to sourceVendorId
        )
    )

    /**
     * The Jw targets below differ only in their resource, and each passes a single id key.
     */
    class JwVideoGalleryPlaylist(id: String) : Destination(
        R.string.felis_navigation_jw_videogallery_playlist_url,
        mapOf(
            "id" to id
        )
    )

    class JwVideoGalleryPlayer(id: String) : Destination(
        R.string.felis_navigation_jw_videogallery_player_url,
        mapOf(
            "id" to id
        )
    )

    class JwCinema(id: String) : Destination(
        R.string.felis_navigation_jw_cinema_url,
        mapOf(
            "id" to id
        )
    )

    object JwVideoGalleryShowcase : Destination(R.string.felis_navigation_jw_videogallery_showcase_url)
}
