/*
 * Captures microphone audio for a lifecycle-bound screen and hands it out in chunks. load picks a
 * sample rate and buffer sizes and registers the instance as a lifecycle observer, so it must run
 * before any other call. acquireMicrophone starts a thread running AudioRecordLoop with this
 * instance. getData and resetBuffer take or drop chunks in dataQueue under that queue's monitor.
 * pause and resume toggle paused and signal lock, while onPause interrupts the thread and sets
 * stopped, which blocks new acquisitions until the next onResume.
 */
package com.ixtenix.felis.talkback

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.permissions.Permission
import app.audio.AudioRecordLoop
import app.audio.RingBuffer
import app.core.services.AnalyticsHub
import app.installedapps.SensorType
import permissions.PermissionChecker
import talkback.Talkback

open class TalkbackImpl : Talkback, DefaultLifecycleObserver {
    @JvmField
    var sampleRate = 0
    @JvmField
    var bufferSize = 0
    lateinit var audioManager: AudioManager
    @Volatile
    @JvmField
    var microphoneAcquired = false
    @JvmField
    var chunkSize = 0
    @JvmField
    var audioRecord: AudioRecord? = null
    lateinit var readBuffer: ShortArray
    @JvmField
    var readThread: Thread? = null
    lateinit var dataQueue: RingBuffer<FloatArray>
    @Volatile
    @JvmField
    var paused = false
    @JvmField
    var stopped = false
    lateinit var context: Context
    /**
     * A java.lang.Object rather than Any, because Kotlin's Any has no notify or wait.
     */
    @JvmField
    val lock = java.lang.Object()

    override fun load(activity: Any) {
        activity as FragmentActivity
        context = activity.applicationContext
        activity.lifecycle.addObserver(this)
        // Probing runs only on the first load; later loads keep the rate and bufferSize but
        // rebuild chunkSize, readBuffer and dataQueue.
        if (bufferSize == 0) {
            val possibleSampleRates = intArrayOf(44100, 16000, 8000)
            var tempBufferSize = -2
            var i = 0
            // getMinBufferSize returns a negative error code for an unsupported rate, so the loop
            // stops at the first rate that yields a non-negative size.
            while (tempBufferSize < 0 && i < possibleSampleRates.size) {
                sampleRate = possibleSampleRates[i]
                tempBufferSize = AudioRecord.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                ++i
            }

            // Two bytes per 16-bit mono sample, so one second of audio, and bufferSize is rounded
            // up past it to a multiple of the minimum: at 44100 Hz with a minimum of 3584, that is
            // (24 + 1) * 3584 = 89600.
            val wantedSize = sampleRate * 10 * 2 / 10
            bufferSize = if (tempBufferSize > wantedSize) {
                tempBufferSize
            } else {
                (wantedSize / tempBufferSize + 1) * tempBufferSize
            }
        }

        // A chunk is a tenth of a second, 4410 samples at 44100 Hz.
        chunkSize = sampleRate / 10
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        readBuffer = ShortArray(chunkSize)

        // Five seconds of chunks: 44100 * 5 / 4410 = 50, and 16000 and 8000 also give 50.
        val capacity = sampleRate * 5 / chunkSize
        dataQueue = RingBuffer(FloatArray::class.java, capacity)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        stopped = false
    }

    override fun onPause(owner: LifecycleOwner) {
        synchronized(lock) {
            readThread?.interrupt()
        }
        // Set after the interrupt so acquireMicrophone does nothing until the next onResume.
        stopped = true
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun getDeviceVolume(): Float {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun isMicrophoneAcquired(): Boolean {
        return microphoneAcquired
    }

    override fun getMicrophoneSampleRate(): Int {
        return sampleRate
    }

    override fun isMicrophoneAvailable(): Boolean {
        return AnalyticsHub.getEnvironmentInfo().getDeviceInfo().hasFeature(SensorType.Microphone)
    }

    override fun getData(): FloatArray {
        synchronized(dataQueue) {
            // Returns an empty array instead of null when take yields nothing.
            return dataQueue.take() ?: FloatArray(0)
        }
    }

    override fun resume() {
        // Flips the flag at once, then wakes the read thread from a separate thread so the caller
        // never blocks on lock while the read thread holds it.
        paused = false
        object : Thread() {
            override fun run() {
                synchronized(lock) {
                    // notify must be called while holding lock's monitor, hence the synchronized
                    // block.
                    lock.notify()
                }
            }
        }.start()
    }

    override fun resetBuffer(): Boolean {
        synchronized(dataQueue) {
            dataQueue.clear()
        }
        return microphoneAcquired
    }

    override fun acquireMicrophone() {
        if (stopped) {
            return
        }
        // Without the microphone permission the call starts no thread.
        if (PermissionChecker.hasPermission(context, Permission.MICROPHONE)) {
            // Already initialized
            if (readThread != null) {
                // A live reader makes the call a no-op, so repeated calls do not start a second
                // one.
                if (readThread!!.isAlive()) {
                    return
                }
                else {
                    // thread is no longer alive, stop it so it can be restarted
                    readThread!!.interrupt()
                    try {
                        readThread!!.join()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            val thread = Thread(AudioRecordLoop(this))
            thread.setName("MTTAudioReadThread")
            this.readThread = thread
            this.readThread!!.start()
        }
    }

    override fun pause() {
        // Sets the volatile flag at once, so the caller does not wait on lock.
        paused = true
    }

}
