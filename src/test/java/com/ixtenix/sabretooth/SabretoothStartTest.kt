/*
 * Checks a plain start without ProgramStart's setup. It covers the application's dependency
 * container, MainActivity resumed with its loading screen filled, the version values the engine
 * reads, and the closed-dialog message the engine gets after the handshake.
 */
package com.ixtenix.sabretooth

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.ixtenix.hank2.R
import com.unity3d.player.UnityPlayer
import di.providers.AppDependenciesProvider
import errors.AppDependenciesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SabretoothStartTest {

    @Test
    fun startsWithItsContainerShowsTheLoadingScreenAndAnswersTheEngine() {
        val application = RuntimeEnvironment.getApplication() as SabretoothApplication
        // The application Robolectric creates from the manifest already holds the
        // AppDependenciesImpl container.
        assertTrue(application.dependencies is AppDependenciesImpl)

        StartRunner.startAsAndroidDoes()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val loadingScreen = activity.findViewById<ViewGroup>(R.id.loadingScreenPlaceholder)
        // isShown needs the placeholder and all its ancestors to be visible and attached;
        // childCount above zero means the loading screen was put into it.
        assertTrue(loadingScreen.isShown && loadingScreen.childCount > 0)

        // The manifest's version, as the engine reads it.
        assertEquals("1.0", activity.getAppVersion())
        assertEquals("1.0", activity.getAppBuild())
        assertTrue(activity.getUserAgentName(), activity.getUserAgentName().startsWith("Hank2/1.0 ("))

        UnityPlayer.clearSentMessages()
        activity.readyToReceiveMessages()
        activity.getLoadingScreen().showPostLoadingDialog()
        val closed = "NativeInterface._OnPostLoadingDialogClosed()"
        // Polls the main looper for up to 5 s, because the message arrives through tasks posted
        // there. When it is missing, the assertion prints every message that was sent.
        val deadline = System.currentTimeMillis() + 5000
        while (UnityPlayer.getSentMessages().none { it.toString() == closed } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(UnityPlayer.getSentMessages().toString(), UnityPlayer.getSentMessages().any { it.toString() == closed })
    }
}
