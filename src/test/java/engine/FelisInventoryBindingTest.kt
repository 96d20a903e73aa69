/*
 * Launches the program with NavidadTestKit's paths and turns the banner on through the engine's
 * adManager. It waits until UnityPlayer has received a non-zero banner height, then asks for top
 * alignment and waits for the banner container's constraint to change.
 */
package engine

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.NavidadTestKit
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The engine's adManager of the started program: the banner from the own RTB demand (config and bid
 * from a local server) shows in the engine's container and moves where the engine says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavidadTestKit.LoadedWebView::class])
class FelisInventoryBindingTest {

    @Test
    fun bannerMovesToTheTopOfTheScreen() {
        val activity = ProgramStart.launch("", *NavidadTestKit().paths())
        val adManager = activity.getAdManager()
        adManager.setBannerAdVisible(true)
        // The regex needs a digit from 1 to 9 right after the bracket, so "_SetBannerAdHeight(0)"
        // does not count while "_SetBannerAdHeight(120" does.
        ProgramStart.await("the banner's height") { UnityPlayer.getSentMessages().any { Regex("_SetBannerAdHeight\\([1-9]").containsMatchIn(it.toString()) } }
        // setBannerAdPosition takes an Int, so the alignment is passed as its enum ordinal.
        adManager.setBannerAdPosition(Banner.Alignment.ALIGN_CHILD_TOP.ordinal)
        val container = activity.findViewById<View>(R.id.felis_banner_view)
        // Done when the container's top is constrained to the parent's top, that is, topToTop
        // equals PARENT_ID.
        ProgramStart.await("the banner at the top") { (container.layoutParams as ConstraintLayout.LayoutParams).topToTop == ConstraintLayout.LayoutParams.PARENT_ID }
    }
}
