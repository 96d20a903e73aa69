/*
 * Declares the calls the engine uses for messaging, pausing, resuming, back presses, quitting and
 * settings.
 */
package com.ixtenix.engine

interface EngineBinding {

  fun sendEngineMessage(dataName: String, messageId: String, jsonPacked: String = "")

  fun resumeEngine()

  fun pauseEngine()

  fun handleBackPress(): Boolean

  fun quitWithCustomAd(): Boolean

  fun showSettingsActivity()
}
