/*
 * Declares the microphone calls the engine makes: acquire the microphone, pause and resume
 * capture, read chunks through getData, and query availability, sample rate and volume.
 */
package com.ixtenix.engine.audio.recording

/**
 * Microphone capture the engine reads: 16-bit mono samples scaled to floats, in chunks.
 */
interface EngineAudioManager {
    fun getDeviceVolume(): Float

    fun isMicrophoneAcquired(): Boolean

    fun getMicrophoneSampleRate(): Int

    fun isMicrophoneAvailable(): Boolean

    fun getData(): FloatArray

    fun resume()

    fun resetBuffer(): Boolean

    fun acquireMicrophone()

    fun pause()
}
