/*
 * Holds the confirmation dialog's arguments and rebuilds them from a Bundle. fromBundle reads four
 * string keys and one boolean key, and all of them are required. A missing key, or a string key
 * holding null, makes it throw IllegalArgumentException, so no instance is built from an
 * incomplete bundle. The key names must match those written by whoever builds the bundle.
 */
package ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmationDialogFragmentArgs(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String,
    val isCancelable: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationDialogFragmentArgs {
            // Set before any read so the bundle unparcels its values with this class's loader.
            bundle.classLoader = ConfirmationDialogFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null throw with different messages. For example, a
            // bundle filled with putString("title", null) passes containsKey but fails the null
            // check.
            val title: String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val message: String?
            if (bundle.containsKey("message")) {
                message = bundle.getString("message")
                if (message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }

            val positiveButton: String?
            if (bundle.containsKey("positiveButton")) {
                positiveButton = bundle.getString("positiveButton")
                if (positiveButton == null) {
                    throw IllegalArgumentException("Argument \"positiveButton\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"positiveButton\" is missing and does not have an android:defaultValue")
            }

            val negativeButton: String?
            if (bundle.containsKey("negativeButton")) {
                negativeButton = bundle.getString("negativeButton")
                if (negativeButton == null) {
                    throw IllegalArgumentException("Argument \"negativeButton\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"negativeButton\" is missing and does not have an android:defaultValue")
            }

            // A boolean cannot be null, so only a missing key throws here. If the key were not
            // checked, getBoolean would quietly return false.
            val isCancelable = if (bundle.containsKey("isCancelable")) {
                bundle.getBoolean("isCancelable")
            } else {
                throw IllegalArgumentException("Required argument \"isCancelable\" is missing and does not have an android:defaultValue")
            }
            // The null checks above smart-cast the String? locals to String, so they fit the
            // non-null constructor parameters.
            return ConfirmationDialogFragmentArgs(
                title,
                message,
                positiveButton,
                negativeButton,
                isCancelable
            )
        }
    }

}
