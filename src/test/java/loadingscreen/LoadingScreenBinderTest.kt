/*
 * Starts the program, waits for the engine's post-loading dialog message, then drives the loading
 * screen with progress and text and finally hides it, draining the main looper before each set of
 * view checks.
 */
package loadingscreen

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingScreenBinderTest {

    /** The start shows the loading screen; the engine's handshake closes the post-loading dialog, then it drives and hides the screen. */
    @Test
    fun engineDrivesTheLoadingScreenAndHearsWhenThePostLoadingDialogCloses() {
        val activity = ProgramStart.launch()
        // Waiting here makes sure the loading screen is fetched only after the handshake message
        // has been sent.
        ProgramStart.awaitSent("NativeInterface._OnPostLoadingDialogClosed()")
        val screen = activity.getLoadingScreen()

        screen.setProgress(0.5f)
        screen.setProgressText("Loading 50%", Color.WHITE, Color.BLACK)
        // The progress and text calls take effect only once the main looper runs, so it is idled
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Loading 50%", activity.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        screen.hide()
        shadowOf(Looper.getMainLooper()).idle()
        // After hide, the placeholder view is no longer in the layout, so findViewById returns
        // null.
        assertNull(activity.findViewById(R.id.loadingScreenPlaceholder))
        // Once hidden the screen is dropped: a late progress call fails instead of touching it.
        assertThrows(IllegalStateException::class.java) { screen.setProgress(1f) }
    }
}
