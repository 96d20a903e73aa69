// Stand-in for the speech-recognition plug-in, which is not in the tree: it fronts an outside
// speech-to-text service. Here nothing is heard or sent anywhere: the stand-in only keeps whether it
// listens, from the engine's start until its stop. Found by SpeechRecognitionProvider through
// META-INF/services.
package speechrecognition.standin

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.speechrecognition.SpeechRecognition

class SpeechRecognitionStandIn : SpeechRecognition {

    companion object {
        /** Whether the device's plug-in listens now, for a run or test to read. */
        var isListening = false
            private set
    }

    override fun load(arg: FragmentActivity) {
    }

    override fun start() {
        isListening = true
    }

    override fun stop() {
        isListening = false
    }
}
