/*
 * Declares a loading screen loaded against a Context that is shown in an activity, updated with
 * progress and text, then hidden.
 */
package com.ixtenix.felis.loadingscreen

import android.content.Context
import androidx.fragment.app.FragmentActivity
import util.loader.Loader

interface LoadingScreen: Loader<Context> {
    fun setProgress(progress: Float)

    fun setProgressText(text: String, fontSize: Int = -1, sizeMaximum: Int = -1)

    fun show(activity: FragmentActivity, loadingScreenItem: Int, progressBarItem: Int)

    fun hide()
}
