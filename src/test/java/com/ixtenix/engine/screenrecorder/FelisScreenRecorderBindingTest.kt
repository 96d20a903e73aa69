/*
 * Drives FelisScreenRecorderBinding on a Robolectric FragmentActivity through a whole lifecycle.
 * The calls recorded by the registry's recorder then show that it was loaded and given a listener,
 * started and stopped by the binding, and released only when the activity was destroyed.
 */
package com.ixtenix.engine.screenrecorder

import androidx.fragment.app.FragmentActivity
import app.json.MoshiJsonSerializer
import com.squareup.moshi.Moshi
import com.ixtenix.engine.messaging.EngineMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import recording.RecorderProvider
import recording.RecorderRegistry
import recording.standin.RecorderStandIn

@RunWith(RobolectricTestRunner::class)
class FelisScreenRecorderBindingTest {

    @Test
    fun engineRecordingReachesThePluginWhichIsReleasedOnlyWhenTheActivityIsDestroyed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // Joined as ScreenRecorderBindingProvider joins it: one recorder per activity from the registry.
        val recorder = RecorderRegistry.cache.getOrCreate(activity, RecorderProvider(activity))
        // Messages go nowhere and JSON goes through a bare Moshi, because only the recorder's
        // calls are checked.
        val binding = FelisScreenRecorderBinding(activity, recorder, NoMessenger, MoshiJsonSerializer { Moshi.Builder().build() })
        // The activity is started and resumed only after the binding exists.
        controller.start().resume()

        assertTrue(binding.isAvailable)
        binding.startRecording()
        binding.stopRecording()
        // pause and stop must leave the recorder unreleased; only destroy adds release to the end
        // of the list.
        controller.pause().stop().destroy()

        // The cast needs the registry to hand out a RecorderStandIn in tests. The whole call order
        // is compared, so an extra or reordered call fails the test.
        assertEquals(listOf("load", "addListener", "start", "stop", "release"), (recorder as RecorderStandIn).calls)
    }

    /**
     * Ignores every message, because this test reads only the recorder's calls.
     */
    private object NoMessenger : EngineMessenger {
        override fun initialize() {}
        override fun onReadyToReceiveMessages() {}
        override fun sendEvent(name: String, data: String) {}
        override fun sendMessage(receiverName: String, name: String, data: String) {}
    }
}
