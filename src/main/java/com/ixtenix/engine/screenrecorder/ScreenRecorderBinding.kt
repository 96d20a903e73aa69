package com.ixtenix.engine.screenrecorder

interface ScreenRecorderBinding {
    val isAvailable: Boolean

    fun startRecording()

    fun stopRecording()
}
