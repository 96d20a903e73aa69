/*
 * Gives any Activity a navigation() accessor that returns NavigationProvider's Navigation, but
 * only for a FragmentActivity; any other Activity gets IllegalStateException.
 */
package app.navigation2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationProvider
import com.ixtenix.felis.navigation.Navigation

fun Activity.navigation(): Navigation {
    if (this is FragmentActivity) {
        return NavigationProvider.navigationFor(this)
    } else {
        throw IllegalStateException("Navigation can be used only with FragmentActivity")
    }
}
