/*
 * Engine-facing control for the loading screen: show it with an owner and presenter, update the
 * progress text or value, hide it, or open a post-loading dialog.
 */
package com.ixtenix.engine.loadingscreen

import androidx.fragment.app.FragmentActivity
import app.lornetia.SplashAdPresenter

interface LoadingScreenBinding {
    fun show(owner: FragmentActivity, presenter: SplashAdPresenter)

    /**
     * Both counters default to -1 when only text is given.
     */
    fun setProgressText(progressText: String, maxProgress: Int = -1, currentProgress: Int = -1)

    fun setProgress(progress: Float)

    fun hide()

    fun showPostLoadingDialog()
}
