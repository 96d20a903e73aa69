/*
 * Adapts an optional SpeechRecognition to SpeechRecognitionBinding by forwarding start and stop. A
 * null recognizer makes both calls do nothing.
 */
package app.speech

import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.speechrecognition.SpeechRecognitionBinding
import com.ixtenix.felis.speechrecognition.SpeechRecognition

class SpeechRecognitionBridge(
    private val engineMessenger: EngineMessenger,
    private val speechRecognition: SpeechRecognition?,
) : SpeechRecognitionBinding {
    init {
        // The listener overrides no callbacks and relies on the interface's default members.
        speechRecognition?.setSpeechRecognitionListener(
            object :
                SpeechRecognition.SpeechRecognitionListener {},
        )
    }

    override fun start() {
        speechRecognition?.start()
    }

    override fun stop() {
        speechRecognition?.stop()
    }
}
