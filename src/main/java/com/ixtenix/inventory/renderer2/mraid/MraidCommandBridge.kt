package com.ixtenix.inventory.renderer2.mraid

import android.webkit.JavascriptInterface

/**
 * Receives MRAID calls from page script and turns each into one MraidCommand2 passed to
 * incomingCall.
 */
class MraidCommandBridge(
    private val incomingCall: (MraidCommand2) -> Unit,
) {
    @JavascriptInterface
    fun inboundCommand(string: String) {
        // The command name is everything before the query part of the call.
        val commandName = string.substringBefore("?")
        // Names match case-sensitively, so "Expand" or "useCustomClose" become generic; the whole
        // raw string is kept for commands that carry parameters.
        val command = when (commandName) {
            "playVideo" -> MraidCommand2.PlayVideoCommand(string)
            "expand" -> MraidCommand2.ExpandCommand(string)
            "resize" -> MraidCommand2.ResizeCommand(string)
            "unload" -> MraidCommand2.CloseRequestCommand
            "createCalendarEvent" -> MraidCommand2.GenericCommand(string)
            "usecustomclose" -> MraidCommand2.UseCustomCloseCommand(string)
            "open" -> MraidCommand2.OpenCommand(string)
            "close" -> MraidCommand2.CloseCommand
            "setOrientationProperties" -> MraidCommand2.SetOrientationPropertiesCommand(string)
            "storePicture" -> MraidCommand2.StorePictureCommand(string)
            else -> {
                // Unrecognised names are still forwarded rather than dropped.
                MraidCommand2.GenericCommand(string)
            }
        }
        incomingCall(command)
    }
}
