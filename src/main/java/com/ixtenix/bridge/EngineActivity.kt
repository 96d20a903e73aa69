/*
 * Connects a Unity player activity to the EngineBinding interface. Pause and resume go to the
 * inherited mUnityPlayer, and engine messages go through UnityPlayer.UnitySendMessage. onCreate
 * inflates the main layout into the content frame only after super.onCreate has built the player
 * view. handleBackPress returns the enabled field, which is always true.
 */
package com.ixtenix.bridge

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.ixtenix.engine.EngineBinding
import com.ixtenix.hank2.R
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity

open class EngineActivity : UnityPlayerActivity(), EngineBinding {

    @JvmField
    val enabled = true

    override fun showSettingsActivity() {
    }

    override fun quitWithCustomAd(): Boolean {
        return false
    }

    override fun handleBackPress(): Boolean {
        return enabled
    }

    override fun pauseEngine() {
        mUnityPlayer.pause()
    }

    override fun resumeEngine() {
        mUnityPlayer.resume()
    }

    override fun sendEngineMessage(target: String, method: String, message: String) {
        UnityPlayer.UnitySendMessage(target, method, message)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val frameLayout = findViewById<View>(android.R.id.content) as FrameLayout
        layoutInflater.inflate(R.layout.main, frameLayout)
    }
}
