/*
 * Turns a command string sent by the ad's JavaScript into a typed command object, one sealed
 * subtype per command kind, so callers can branch on the type. Each instance keeps its raw string,
 * and `params` turns it into key/value pairs on first use. The subtypes' init blocks read their
 * own keys from that map, or from the raw string. The two singleton objects are built from an
 * empty string, so their `params` map is always empty.
 */
package com.ixtenix.inventory.renderer2.mraid

import android.net.Uri

sealed class MraidCommand2(private val command: String) {
    /**
     * Built once, on first access, which may be during a subtype's init block; later reads reuse
     * the same map.
     */
    val params: Map<String, String> by lazy { parseParams() }

    private fun parseParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // Each match is an optional leading "&", then the shortest key up to "=", then a non-empty
        // value up to the next "&". For example, "url=abc&width=300" gives url→abc and width→300,
        // and "k=a=b" gives k→a=b.
        val patternParams = "\\&?(.+?)=([^\\&]+)".toRegex()
        patternParams.findAll(command).toList().forEach {
            val key = it.groups[1]?.value
            val value = it.groups[2]?.value
            if (key != null && value != null) {
                // If a key repeats, the later value overwrites the earlier one.
                params[key] = value
            }
        }

        return params
    }

    /**
     * Its `params` is an empty map, because the command string is empty.
     */
    object CloseCommand : MraidCommand2("")

    companion object

    class FireEventCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val eventResult: String? = params["eventJSON"]
        }
    }

    class UseCustomCloseCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            // Reads the raw text after the first "shouldUseCustomClose=". `parseBoolean` gives
            // true only when that whole remainder is the word "true", in any letter case.
            java.lang.Boolean.parseBoolean(jsCommand.substringAfter("shouldUseCustomClose="))
        }
    }

    class ExpandCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val useCustomCloseParam: String? = params["shouldUseCustomClose"]
            java.lang.Boolean.parseBoolean(useCustomCloseParam)

            val uriEncodedParam: String? = Uri.decode(params["url"])
            if (uriEncodedParam != null) {
                Uri.parse(uriEncodedParam)
            }
        }
    }

    class OpenCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        val uri =
            run {
                // Takes everything after the first "url=", including any later "&" pairs, then
                // percent-decodes and parses it. If "url=" is absent, `substringAfter` returns the
                // whole command string.
                Uri.parse(Uri.decode(jsCommand.substringAfter("url=")))
            }
    }

    class SetOrientationPropertiesCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val allowOrientationChange: String? =
                params.get(
                    "allowOrientationChange",
                )
            java.lang.Boolean.parseBoolean(allowOrientationChange)

            val forceOrientation: String? =
                params.get(
                    "forceOrientation",
                )
            forceOrientation.toString()
        }
    }

    class PlayVideoCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val uriEncodedParam: String? = Uri.decode(params["uri"])
            if (uriEncodedParam != null) {
                Uri.parse(uriEncodedParam)
            }
        }
    }

    class ResizeCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val width = params["width"]
            val height = params["height"]
            val offsetX = params["offsetX"]
            val offsetY = params["offsetY"]
            val position = params["customClosePosition"]
            val allow = params["allowOffscreen"]
            java.lang.Boolean.parseBoolean(allow)
        }
    }

    class StorePictureCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        init {
            val uriEncodedParam: String? = Uri.decode(params["uri"])
            if (uriEncodedParam != null) {
                Uri.parse(uriEncodedParam)
            }
        }
    }

    class GenericCommand(jsCommand: String) : MraidCommand2(jsCommand) {
        /**
         * Exposes the lazily parsed map as-is, for commands that have no dedicated subtype.
         */
        val params2: Map<String, String> = params
    }

    object CloseRequestCommand : MraidCommand2("")
}
