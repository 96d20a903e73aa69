package com.ixtenix.sabretooth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program under Robolectric as a device would: the Application from the manifest (with
 * its content providers), then MainActivity through resume over the engine player stand-in. It
 * prints what the screen shows and what the app sent to the engine.
 *
 *     mvn -B -o test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {

    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.readyToReceiveMessages()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        println("Application: ${activity.application.javaClass.name}")
        println("Activity: ${activity.javaClass.name} (${activity.lifecycle.currentState})")
        println("Engine calls: appVersion=${activity.getAppVersion()} platform=${activity.getPlatform()} isInitializing=${activity.isInitializing()}")
        println("Screen:")
        printView(activity.window.decorView, "  ")
        println("Sent to the engine:")
        UnityPlayer.getSentMessages().forEach { println("  $it") }
    }

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id ${view.width}x${view.height}$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
        }
    }
}
