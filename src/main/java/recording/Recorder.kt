/*
 * Contract for a recorder loaded with a FragmentActivity, started, stopped, released and observed
 * through listeners.
 */
package recording

import util.loader.Loader
import androidx.fragment.app.FragmentActivity

interface Recorder : Loader<FragmentActivity> {
    fun startRecording()
    fun stopRecording()
    fun isAvailable(): Boolean
    fun release()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener
}
