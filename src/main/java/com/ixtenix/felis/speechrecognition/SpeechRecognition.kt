package com.ixtenix.felis.speechrecognition

import androidx.fragment.app.FragmentActivity
import util.loader.Loader

interface SpeechRecognition: Loader<FragmentActivity> {
    // Does nothing unless an implementation overrides it
    fun setSpeechRecognitionListener(listener: SpeechRecognitionListener) {
    }
    /**
     * Implementations must provide start and stop; setting a listener is optional.
     */
    fun start()
    fun stop()

    interface SpeechRecognitionListener
}
