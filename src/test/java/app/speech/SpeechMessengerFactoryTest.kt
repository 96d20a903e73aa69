/*
 * Checks that the binding SpeechMessengerFactory builds forwards the engine's start and stop to
 * the recognition plug-in. The factory gets Dagger InstanceFactory providers for a no-op messenger
 * and a recognition that records its calls. The expected call list shows a listener is set before
 * start, and stop follows.
 */
package app.speech

import androidx.fragment.app.FragmentActivity
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.speechrecognition.SpeechRecognitionBinding
import com.ixtenix.felis.speechrecognition.SpeechRecognition
import dagger.internal.InstanceFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class SpeechMessengerFactoryTest {

    /** Stand-in for the speech-recognition plug-in (an outside service): records the calls it gets. */
    private class StandInRecognition : SpeechRecognition {
        val calls = mutableListOf<String>()
        override fun load(arg: FragmentActivity) {}
        override fun setSpeechRecognitionListener(listener: SpeechRecognition.SpeechRecognitionListener) { calls += "listener" }
        override fun start() { calls += "start" }
        override fun stop() { calls += "stop" }
    }

    /**
     * Ignores every call, so only the recognition's recorded calls are checked.
     */
    private object NoMessenger : EngineMessenger {
        override fun initialize() {}
        override fun onReadyToReceiveMessages() {}
        override fun sendEvent(name: String, data: String) {}
        override fun sendMessage(receiverName: String, name: String, data: String) {}
    }

    @Test
    fun engineStartAndStopReachThePlugin() {
        val recognition = StandInRecognition()
        // The cast fails if the factory's product is not a SpeechRecognitionBinding.
        val binding = SpeechMessengerFactory(InstanceFactory.create(NoMessenger), InstanceFactory.create(recognition)).get() as SpeechRecognitionBinding
        binding.start()
        binding.stop()
        // "listener" comes first, so the listener is in place before start reaches the plug-in.
        assertEquals(listOf("listener", "start", "stop"), recognition.calls)
    }
}
