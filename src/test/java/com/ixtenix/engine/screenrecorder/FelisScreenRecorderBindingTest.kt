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
import recording.Recorder
import recording.RecorderProvider
import recording.RecorderRegistry

/**
 * Stand-in for the screen-recording plug-in (an outside service), registered for tests in
 * META-INF/services: it records the calls it gets.
 */
class StandInRecorder : Recorder {
    val calls = mutableListOf<String>()
    override fun load(arg: FragmentActivity) { calls += "load" }
    override fun startRecording() { calls += "start" }
    override fun stopRecording() { calls += "stop" }
    override fun isAvailable() = true
    override fun release() { calls += "release" }
    override fun addListener(listener: Recorder.Listener) { calls += "addListener" }
    override fun removeListener(listener: Recorder.Listener) {}
}

@RunWith(RobolectricTestRunner::class)
class FelisScreenRecorderBindingTest {

    @Test
    fun engineRecordingReachesThePluginWhichIsReleasedOnlyWhenTheActivityIsDestroyed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // Joined as ScreenRecorderBindingProvider joins it: one recorder per activity from the registry.
        val recorder = RecorderRegistry.cache.getOrCreate(activity, RecorderProvider(activity))
        val binding = FelisScreenRecorderBinding(activity, recorder, NoMessenger, MoshiJsonSerializer { Moshi.Builder().build() })
        controller.start().resume()

        assertTrue(binding.isAvailable)
        binding.startRecording()
        binding.stopRecording()
        controller.pause().stop().destroy()

        assertEquals(listOf("load", "addListener", "start", "stop", "release"), (recorder as StandInRecorder).calls)
    }

    private object NoMessenger : EngineMessenger {
        override fun initialize() {}
        override fun onReadyToReceiveMessages() {}
        override fun sendEvent(name: String, data: String) {}
        override fun sendMessage(receiverName: String, name: String, data: String) {}
    }
}
