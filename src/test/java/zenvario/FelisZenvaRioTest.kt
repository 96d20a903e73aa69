/*
 * Sends a game transition and the time-limit dialog through FelisZenvaRio on an AppCompat
 * activity, then checks that the transition reached the ZenvaRioStandIn service and that a dialog
 * is showing.
 */
package zenvario

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import zenvario.standin.ZenvaRioStandIn

/**
 * The anti-addiction facade finds its one plug-in through ServiceLoader and hands it the game's
 * scene changes and the time-limit dialog.
 */
@RunWith(RobolectricTestRunner::class)
class FelisZenvaRioTest {

    @Test
    fun gameTransitionsAndTheTimeLimitDialogReachThePlugIn() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, because an AppCompatActivity requires such a
        // theme when it is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()

        FelisZenvaRio.onGameTransition(activity, 3)
        // service is cast to ZenvaRioStandIn, whose lastTransition must hold the 3 that was just
        // passed.
        assertEquals(3, (FelisZenvaRio.service as ZenvaRioStandIn).lastTransition)

        FelisZenvaRio.showTimeLimitDialog(activity)
        // The time-limit dialog is taken as the latest dialog Robolectric has recorded, and it
        // must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
