/*
 * Two calls that begin and end a speech recognition session for the engine.
 */
package com.ixtenix.engine.speechrecognition

/**
 * The engine's speech recognition calls.
 */
interface SpeechRecognitionBinding {
    fun start()

    fun stop()
}
