package com.ixtenix.engine.screenrecorder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.json.JsonSerializer
import com.ixtenix.engine.messaging.EngineMessenger
import recording.Recorder

/**
 * With a null recorder, only isAvailable works; every other call, including the lifecycle hooks
 * below, throws.
 */
class FelisScreenRecorderBinding(
        activity: FragmentActivity,
        private val screenRecorder: Recorder?,
        private val engineMessenger: EngineMessenger,
        private val jsonParser: JsonSerializer): ScreenRecorderBinding, DefaultLifecycleObserver {

    private lateinit var listener: Recorder.Listener

    /**
     * The lifecycle observer and listener are set up only when a recorder exists, so listener
     * stays uninitialized otherwise.
     */
    init {
        if (screenRecorder != null) {
            // The listener is set before observing, because an activity already created calls
            // onCreate from addObserver at once.
            listener = object : Recorder.Listener {
            }
            activity.lifecycle.addObserver(this)
            screenRecorder.removeListener(listener)
        }
    }

    /**
     * False when no recorder was supplied.
     */
    override val isAvailable: Boolean
        get() = screenRecorder?.isAvailable() == true

    /**
     * Releases the recorder when the activity is destroyed; throws if none was supplied.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        screenRecorder?.also {
            it.release()
        } ?: throw IllegalArgumentException("Screen recorder implementation is not available")
    }

    override fun startRecording() {
        screenRecorder?.also {
            it.startRecording()
        } ?: throw IllegalArgumentException("Screen recorder implementation is not available")
    }

    override fun stopRecording() {
        screenRecorder?.also {
            it.stopRecording()
        } ?: throw IllegalArgumentException("Screen recorder implementation is not available")
    }

    /**
     * Attaches the listener created in init when the activity is created; needs the recorder, or
     * it throws.
     */
    override fun onCreate(owner: LifecycleOwner) {
        screenRecorder?.also {
            it.addListener(listener)
        } ?: throw IllegalArgumentException("Screen recorder implementation is not available")
    }

}
