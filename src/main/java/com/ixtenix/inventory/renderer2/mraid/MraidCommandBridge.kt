package com.ixtenix.inventory.renderer2.mraid

import android.webkit.JavascriptInterface

/**
 * Receives MRAID calls from page script and turns each into one InboundCommand passed to
 * incomingCall.
 */
class MraidCommandBridge(
    private val incomingCall: (InboundCommand) -> Unit,
) {
    @JavascriptInterface
    fun inboundCommand(string: String) {
        // The command name is everything before the query part of the call.
        val commandName = string.substringBefore("?")
        // Names match case-sensitively, so "Expand" or "useCustomClose" become Unknown; the whole
        // raw string is kept for commands that carry parameters.
        val command = when (commandName) {
            "playVideo" -> InboundCommand.PlayVideo(string)
            "expand" -> InboundCommand.Expand(string)
            "resize" -> InboundCommand.Resize(string)
            "unload" -> InboundCommand.Unload
            "createCalendarEvent" -> InboundCommand.CreateCalendarEvent(string)
            "usecustomclose" -> InboundCommand.UseCustomClose(string)
            "open" -> InboundCommand.Open(string)
            "close" -> InboundCommand.Close
            "setOrientationProperties" -> InboundCommand.SetOrientationProperties(string)
            "storePicture" -> InboundCommand.StorePicture(string)
            else -> {
                // Unrecognised names are still forwarded rather than dropped.
                InboundCommand.Unknown(string)
            }
        }
        incomingCall(command)
    }
}
