/*
 * Sends events and method calls to the engine; calls that omit the object name target
 * "NativeInterface".
 */
package com.ixtenix.engine.messaging

interface EngineMessenger {
    fun initialize()

    fun onReadyToReceiveMessages()

    fun sendEvent(name: String, data: String)

    fun sendMessage(objectName: String = "NativeInterface", methodName: String, data: String = "")

    /**
     * Forwards to the three-argument overload with "NativeInterface" as the object name.
     */
    fun sendMessage(methodName: String, data: String) = sendMessage("NativeInterface", methodName, data)
}
