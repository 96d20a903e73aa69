package navigation.background

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.navigation.impl.NavigationImpl

/**
 * Puts a background behind the navigation container; hears about each navigation before it runs.
 */
interface BackgroundController {
    fun attach(navigation: NavigationImpl, activity: FragmentActivity, container: View, loadingViewId: Int?)

    fun onNavigate(keepOnStack: Boolean)
}
