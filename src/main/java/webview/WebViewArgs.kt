/*
 * Holds the navigation arguments for a web view screen and rebuilds them from a Bundle. url and
 * sourceVendorId are required, so a missing key or a null value throws IllegalArgumentException.
 * lockOrientation defaults to true and addCloseButtonPadding to false when their keys are absent.
 */
package webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewArgs(
	val url: String,
	val sourceVendorId: String,
	val lockOrientation: Boolean = true,
	val addCloseButtonPadding: Boolean = false,
) : NavArgs {
	companion object {
		@Suppress("MemberVisibilityCanBePrivate")
		@JvmStatic
		fun fromBundle(bundle: Bundle): WebViewArgs {
			// Sets the class loader before any read so the bundle uses this class's loader when
			// unparceling values.
			bundle.classLoader = WebViewArgs::class.java.classLoader
			val __url: String?
			if (bundle.containsKey("url")) {
				__url = bundle.getString("url")
				if (__url == null) {
					throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
			}

			val __sourceVendorId: String?
			if (bundle.containsKey("sourceVendorId")) {
				__sourceVendorId = bundle.getString("sourceVendorId")
				if (__sourceVendorId == null) {
					throw IllegalArgumentException("Argument \"sourceVendorId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"sourceVendorId\" is missing and does not have an android:defaultValue")
			}

			// A key that is present is read as given, so a stored false overrides the true
			// default.
			val __lockOrientation = if (bundle.containsKey("lockOrientation")) {
				bundle.getBoolean("lockOrientation")
			} else {
				true
			}

			val __addCloseButtonPadding = if (bundle.containsKey("addCloseButtonPadding")) {
				bundle.getBoolean("addCloseButtonPadding")
			} else {
				false
			}

			return WebViewArgs(__url, __sourceVendorId, __lockOrientation, __addCloseButtonPadding)
		}
	}
}
