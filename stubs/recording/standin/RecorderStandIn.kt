// Stand-in for the screen-recording plug-in, which is not in the tree: it records the game's screen
// through an outside service. Here nothing is captured: the stand-in keeps whether a recording runs,
// the listeners the app added and, for a run or test to read, the calls it got in order. Found by
// RecorderProvider through META-INF/services.
package recording.standin

import androidx.fragment.app.FragmentActivity
import recording.Recorder

class RecorderStandIn : Recorder {

    private val listeners = ArrayList<Recorder.Listener>()

    /** The calls the plug-in got, oldest first: load, addListener, start, stop, release. */
    val calls = ArrayList<String>()

    var isRecording = false
        private set

    override fun load(arg: FragmentActivity) {
        calls += "load"
    }

    override fun startRecording() {
        isRecording = true
        calls += "start"
    }

    override fun stopRecording() {
        isRecording = false
        calls += "stop"
    }

    override fun isAvailable() = true

    override fun release() {
        isRecording = false
        listeners.clear()
        calls += "release"
    }

    override fun addListener(listener: Recorder.Listener) {
        listeners += listener
        calls += "addListener"
    }

    override fun removeListener(listener: Recorder.Listener) {
        listeners -= listener
    }
}
