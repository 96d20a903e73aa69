/*
 * Checks VibrateSystemFeature against Robolectric's vibrator: support follows the VIBRATE
 * permission, a level with a duration vibrates for that many milliseconds, and level zero cancels
 * the vibration.
 */
package com.ixtenix.system.feature.vibrate

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VibrateSystemFeatureTest {

    @Test
    fun engineLevelVibratesForItsDurationAndLevelZeroStops() {
        val application = RuntimeEnvironment.getApplication()
        val feature = VibrateSystemFeature(application)
        // Without the VIBRATE permission the feature reports itself as unsupported.
        assertFalse(feature.isSupported)
        shadowOf(application).grantPermissions(Manifest.permission.VIBRATE)
        assertTrue(feature.isSupported)

        // Level 3 for 120 ms: the shadow vibrator records that duration.
        feature.vibrate(3, 120)
        val vibrator = shadowOf(feature.vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals(120, vibrator.milliseconds)

        // Level 0, given with no duration, cancels the vibration.
        feature.vibrate(0)
        assertTrue(vibrator.isCancelled)
    }
}
