/*
 * A lifecycle observer that enables the orientation event listener on start and resumes it on
 * resume, plus a helper that maps a sensor angle to one of four screen orientations, swapping the
 * result depending on whether the device is naturally landscape.
 */
package com.ixtenix.felis.ui.orientation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import orientation.DeviceOrientation

internal class ScreenOrientationImpl : DefaultLifecycleObserver {

    private lateinit var orientationEventListener: FelisOrientationEventListener

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        orientationEventListener.enable()
    }

    override fun onResume(owner: LifecycleOwner) {
        orientationEventListener.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    // Maps a sensor angle in degrees to a screen orientation; angles between the ranges give null
    private fun getDeviceOrientation(isNaturalLandscape: Boolean, degrees: Int): DeviceOrientation? =
        when {
            // Each band is a window around 90, 270, 0 or 180 degrees; for example, 90 gives
            // Portrait on a natural-landscape device and ReverseLandscape otherwise, while 40
            // falls between bands and gives null.
            degrees in 75..105 ->
                if (isNaturalLandscape) DeviceOrientation.Portrait else DeviceOrientation.ReverseLandscape
            degrees in 255..285 ->
                if (isNaturalLandscape) DeviceOrientation.ReversePortrait else DeviceOrientation.Landscape
            // This band wraps around zero, so both 350 and 10 land here, and so does any value of
            // 344 or more.
            degrees in 0..15 || degrees >= 344 ->
                if (isNaturalLandscape) DeviceOrientation.Landscape else DeviceOrientation.Portrait
            degrees in 165..195 ->
                if (isNaturalLandscape) DeviceOrientation.ReverseLandscape else DeviceOrientation.ReversePortrait
            else -> null
        }

}
