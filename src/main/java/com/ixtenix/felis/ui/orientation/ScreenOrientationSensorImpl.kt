/*
 * Turns orientation sensor angles into screen orientations and ties the listener to the lifecycle,
 * enabling it in onResume and disabling it in onPause. orientationEventListener must be assigned
 * before onResume, or the access throws.
 */
package com.ixtenix.felis.ui.orientation

import android.view.OrientationEventListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import screen.ScreenOrientation as DeviceOrientation

class ScreenOrientationSensorImpl : DefaultLifecycleObserver {

    private lateinit var orientationEventListener: OrientationEventListener

    companion object

    // Maps a sensor angle in degrees to a device orientation, null outside of the recognised ranges
    private fun getDeviceOrientation(naturalLandscape: Boolean, degrees: Int): DeviceOrientation? = when {
        // Each window spans about 15 degrees either side of a right angle, and angles between
        // windows, such as 40 or 120, give null. naturalLandscape swaps the results: at 90 degrees
        // a device with a natural portrait orientation reports ReverseLandscape, while one with a
        // natural landscape orientation reports Portrait.
        degrees in 75..105 ->
            if (naturalLandscape) DeviceOrientation.Portrait else DeviceOrientation.ReverseLandscape
        degrees in 255..285 ->
            if (naturalLandscape) DeviceOrientation.ReversePortrait else DeviceOrientation.Landscape
        degrees in 0..15 || degrees >= 344 ->
            if (!naturalLandscape) DeviceOrientation.Portrait else DeviceOrientation.Landscape
        degrees in 165..195 ->
            if (!naturalLandscape) DeviceOrientation.ReversePortrait else DeviceOrientation.ReverseLandscape
        else -> null
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }


    override fun onResume(owner: LifecycleOwner) {
        orientationEventListener.enable()
    }

    override fun onPause(owner: LifecycleOwner) {
        orientationEventListener.disable()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
