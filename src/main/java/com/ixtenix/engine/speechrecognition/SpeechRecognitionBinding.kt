package com.ixtenix.engine.speechrecognition

interface SpeechRecognitionBinding {
    fun start()

    fun stop()
}
