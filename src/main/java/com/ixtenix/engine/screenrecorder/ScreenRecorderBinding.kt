/*
 * Start and stop calls, plus isAvailable to check before starting.
 */
package com.ixtenix.engine.screenrecorder

/**
 * The engine's screen recording calls.
 */
interface ScreenRecorderBinding {
    val isAvailable: Boolean

    fun startRecording()

    fun stopRecording()
}
