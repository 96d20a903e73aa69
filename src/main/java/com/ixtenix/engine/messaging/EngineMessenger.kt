package com.ixtenix.engine.messaging

interface EngineMessenger {
    fun initialize()

    fun onPreferencesCollectionReady()

    fun sendEvent(name: String, data: String)

    /**
     * Receiver defaults to "NativeInterface" and data to empty, so a name alone is enough.
     */
    fun sendMessage(receiverName: String = "NativeInterface", name: String, data: String = "")
}
