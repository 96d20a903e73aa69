/*
 * The Fragment counterpart resolves Navigation through the host activity; requireActivity() throws
 * when the fragment is not attached.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import app.navigation.NavigationProvider
import com.ixtenix.felis.navigation.Navigation

fun Fragment.navigation() : Navigation = NavigationProvider.navigationFor(requireActivity())
