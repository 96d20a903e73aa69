/*
 * Opens the microphone as mono 16-bit PCM at the manager's sample rate and buffer size, trying up
 * to 30 times, then reads until microphoneAcquired turns false or the thread is interrupted. Each
 * read is scaled to floats and written into the manager's shared dataQueue while holding its
 * monitor. While manager.paused is set the thread waits on manager.lock. On exit it stops and
 * releases the recorder and clears the shared fields.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixtenix.felis.talkback.TalkbackImpl;

public class AudioRecordLoop implements Runnable {

    public final TalkbackImpl manager;

    public AudioRecordLoop(TalkbackImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int readResult;
        int numberOfReadAttempts = 0;
        // Each recorder that fails to initialize costs a 100 ms sleep, so 30 attempts wait about
        // three seconds in all.
        final int MAX_NUMBER_OF_READ_ATTEMPTS = 30;
        while (numberOfReadAttempts < MAX_NUMBER_OF_READ_ATTEMPTS) {
            try {
                manager.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, manager.sampleRate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        manager.bufferSize);
            } catch (IllegalArgumentException exception) {
                // Rejected parameters end the run at once, skipping both the read loop and the
                // cleanup.
                return;
            }
            if (manager.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                manager.audioRecord.startRecording();
                // This flag lets the read loop run and marks the recorder for stop and release at
                // the end.
                manager.microphoneAcquired = true;
                break;
            } else {
                try {
                    Thread.sleep(100);
                    numberOfReadAttempts++;
                } catch (InterruptedException exception) {
                    break;
                }
            }
        }
        while (manager.microphoneAcquired) {
            if (manager.audioRecord != null) {
                // A negative error code or zero skips the queue write and leads to the 100 ms
                // sleep below.
                readResult = manager.audioRecord.read(manager.readBuffer, 0, manager.readBuffer.length);
                if (readResult > 0) {
                    float[] buf = new float[readResult];
                    for (int i = 0; i < buf.length; i++) {
                        // scale 16-bit PCM samples to [-1, 1]
                        buf[i] = manager.readBuffer[i] / 32767.0f;
                    }

                    synchronized (manager.dataQueue) {
                        manager.dataQueue.items[manager.dataQueue.head] = buf;
                        // Head is the write index and count the read index, as in RingBuffer.take.
                        // With four slots, head 3 and count 0, the write goes to slot 3 and head
                        // wraps to 0, which equals count. Count then moves to 1, dropping the
                        // oldest buffer, so the queue holds at most three.
                        manager.dataQueue.head = (manager.dataQueue.head + 1) % manager.dataQueue.items.length;
                        if (manager.dataQueue.count == manager.dataQueue.head) {
                            manager.dataQueue.count = (manager.dataQueue.count + 1) % manager.dataQueue.items.length;
                        }
                    }

                }
            } else {
                readResult = 0;
            }
            // An interrupt is checked after every read, so it stops the loop even while reads keep
            // succeeding and no sleep runs.
            boolean gotInterrupted = Thread.interrupted();
            if (gotInterrupted) {
                break;
            }
            // Sleeping only when nothing was read stops an empty or failing recorder from spinning
            // the thread.
            if (readResult <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException exception) {
                    break;
                }
            }
            synchronized (manager.lock) {
                // Paused is read under manager.lock, so waking this thread needs a notify on that
                // same lock. An interrupt while waiting clears paused and ends the loop.
                if (manager.paused) {
                    try {
                        manager.lock.wait();
                    } catch (InterruptedException exception) {
                        manager.paused = false;
                        break;
                    }
                }
            }
        }
        if (manager.microphoneAcquired) {
            try {
                if (manager.audioRecord != null) {
                    // If stop throws, the catch still releases the recorder, and finally clears
                    // the shared reference and flag in either case.
                    manager.audioRecord.stop();
                    manager.audioRecord.release();
                }
            } catch (Exception exception) {
                if (manager.audioRecord != null) {
                    manager.audioRecord.release();
                }
            } finally {
                manager.audioRecord = null;
                manager.microphoneAcquired = false;
            }
        }
    }

}
