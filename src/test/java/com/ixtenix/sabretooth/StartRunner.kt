/*
 * Runs the program's start once as a test that prints the visible views on screen and the messages
 * sent to the engine. It also holds startAsAndroidDoes, the process-wide start that ProgramStart
 * and the other tests call before building MainActivity. The started flag lets it run at most once
 * a process, so the settings it makes persist for every later test of the run.
 */
package com.ixtenix.sabretooth

import androidx.work.impl.WorkManagerImpl
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponent
import billing.google.PlayStoreStandIn
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the program under Robolectric as a device would: the Application from the manifest (with
 * its content providers), then MainActivity through resume over the engine player stand-in. It
 * prints what the screen shows and what the app sent to the engine. The Play Store's billing service
 * is its stand-in (billing.google.PlayStoreStandIn), which answers unpaid.
 *
 *     mvn -B -o test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStoreStandIn.ShadowBuilder::class])
class StartRunner {

    @Test
    fun run() {
        startAsAndroidDoes()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The engine's handshake: it takes messages, then its first scene is loaded.
        activity.readyToReceiveMessages()
        activity.getLoadingScreen().showPostLoadingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeping half a second and then idling again lets tasks posted from other threads in
        // that time run before the printout.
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

    companion object {
        /**
         * This flag is process-wide; it is never reset, so later calls do nothing.
         */
        private var started = false

        /**
         * Android creates the manifest's content providers before the app runs, highest initOrder
         * first (Robolectric creates them only on first use), gives activities a display, and names
         * the app's process after its package (Robolectric leaves it unset once the application
         * holds meta-data; WorkManager runs work only in that process).
         */
        fun startAsAndroidDoes() {
            // Once a process, as on Android; the tests of one run share the process.
            if (started) return
            started = true
            // Set before any activity is built, so activities are given their own context with a
            // display.
            System.setProperty("robolectric.createActivityContexts", "true")
            val application = RuntimeEnvironment.getApplication()
            // A process name equal to the package makes this the app's main process.
            application.applicationInfo.processName = application.packageName
            WorkManagerImpl.setDelegate(null) // the tests of one run share WorkManager's instance
            // orEmpty covers a package whose providers array is null because it declares none.
            val providers = application.packageManager
                .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            // Providers run highest initOrder first; providers with equal order keep their
            // manifest order, since the sort is stable.
            providers.sortedByDescending { it.initOrder }.forEach { info ->
                // A test of the engine's calls may have run the app's core start already.
                if (info.name == FelisInitProvider::class.java.name && AppComponent.instance != null) return@forEach
                // Each provider is built from its class name and created with its own
                // ProviderInfo, so it sees its authority and its settings.
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            }
        }
    }

    private fun printView(view: View, indent: String) {
        // Hidden or gone views, and everything under them, are left out of the printout.
        if (view.visibility != View.VISIBLE) return
        // An id without a resource entry name prints nothing instead of failing.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        // A TextView's text is printed in quotes only when it is not empty, giving a line such as:
        // Button #play 200x80 "Play".
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id ${view.width}x${view.height}$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
        }
    }
}
