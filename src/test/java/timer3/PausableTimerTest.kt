/*
 * Checks PausableTimer through a queue of the callback's reports. A start with no time left
 * reports false at once, and a short timeout later reports true. stop freezes getElapsed, and a
 * later start with false as its second argument resumes counting from the frozen value.
 */
package timer3

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PausableTimerTest {

    private val changes = LinkedBlockingQueue<Boolean>()
    private val timer = PausableTimer(object : TimerCallback {
        override fun runStateChange(expired: Boolean) {
            changes.add(expired)
        }
    }, "banner")

    @Test
    fun noTimeLeftReportsAtOnceAndAScheduledTimeoutReportsExpiry() {
        timer.start(0, true)
        // poll without a timeout, so the false must already be queued when start returns.
        assertEquals(false, changes.poll())

        timer.start(20, true)
        // The 20 ms timeout may fire after start returns, so poll waits up to 5 seconds for it.
        assertEquals(true, changes.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun stopPausesTheCountAndAStartWithoutPrepareResumesIt() {
        timer.start(60_000, true)
        Thread.sleep(30)
        timer.stop()
        val paused = timer.getElapsed()
        assertTrue(paused >= 30)
        Thread.sleep(30)
        // While stopped, the elapsed time does not grow: 30 ms later it is still the same value.
        assertEquals(paused, timer.getElapsed())

        timer.start(60_000, false)
        Thread.sleep(30)
        timer.stop()
        // Counting resumes from paused, so for example 31 ms before the pause gives at least 61 ms
        // after 30 more.
        assertTrue(timer.getElapsed() >= paused + 30)
        // The 60-second timeouts never fire within the test, so no state change has been queued.
        assertNull(changes.poll())
    }
}
