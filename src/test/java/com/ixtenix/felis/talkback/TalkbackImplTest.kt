package com.ixtenix.felis.talkback

import android.Manifest
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talkback.Talkback
import java.util.ServiceLoader

@RunWith(RobolectricTestRunner::class)
class TalkbackImplTest {

    @Test
    fun acquiredMicrophoneFillsTheEnginesBuffer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Loaded as the engine helper loads it when talk-back is on.
        val talkback = ServiceLoader.load(Talkback::class.java, Talkback::class.java.classLoader).first()
        talkback.load(activity)
        talkback.acquireMicrophone()
        var data = FloatArray(0)
        val deadline = System.currentTimeMillis() + 5000
        while (data.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            data = talkback.getData()
        }
        assertTrue(talkback.isMicrophoneAcquired())
        assertTrue(data.isNotEmpty())
        talkback.pause()
    }
}
