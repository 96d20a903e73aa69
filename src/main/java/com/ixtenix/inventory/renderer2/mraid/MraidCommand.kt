/*
 * Turns each outgoing MRAID message into the JavaScript that a web view runs. Fixed messages are
 * objects, and messages that carry values are classes whose constructor arguments are written
 * straight into the script. Callers such as the web view client pass an instance to
 * executeJavaScript, which uses toScript to get the text.
 */
package com.ixtenix.inventory.renderer2.mraid

import android.net.Uri
import webview.PlacementType
import webview.ScreenMetrics
import webview.ViewState

sealed class MraidCommand {
    object ReadyCommand : MraidCommand() {
        override fun toScript() = "mraid.fireReadyEvent();"
    }

    class PlacementTypeCommand(
        private val placement: PlacementType,
    ) : MraidCommand() {
        /**
         * The enum constant's name goes inside single quotes unchanged, so it keeps the case it is
         * declared with.
         */
        override fun toScript() = "mraid.setPlacementType('${placement.name}');"
    }

    class SupportsCommand(
        private val supportsSms: Boolean = false,
        private val supportsTel: Boolean = false,
        private val supportsCalendar: Boolean = false,
        private val supportsStorePicture: Boolean = false,
        private val supportsInlineVideo: Boolean = false,
    ) : MraidCommand() {
        /**
         * Booleans print as true or false, so the defaults give
         * mraid.setSupports(false,false,false,false,false);.
         */
        override fun toScript() = """mraid.setSupports($supportsSms,$supportsTel,$supportsCalendar,$supportsStorePicture,$supportsInlineVideo);"""
    }

    class ViewableChangeCommand(
        private val viewable: Boolean,
    ) : MraidCommand() {
        override fun toScript() = "mraid.fireViewableChangeEvent($viewable)"
    }

    class LogLevelCommand(
        private val debugEnabled: Boolean,
    ) : MraidCommand() {
        /**
         * For example, true gives mraid.logLevel = mraid.LogLevelEnum.DEBUG; and false gives NONE.
         */
        override fun toScript() = "mraid.logLevel = mraid.LogLevelEnum.${if (debugEnabled) "DEBUG" else "NONE"};"
    }

    class StateChangeCommand(
        private val state: ViewState,
    ) : MraidCommand() {
        /**
         * The state's name is lowercased before it is quoted, so an upper-case constant reaches
         * the script in lower case.
         */
        override fun toScript() = "mraid.fireStateChangeEvent('${state.name.lowercase()}');"
    }

    class OpenUrlCommand(
        private val url: Uri,
    ) : MraidCommand() {
        override fun toScript() = """mraid.open('$url');"""
    }

    class VolumeChangeCommand(
        private val volume: Int,
    ) : MraidCommand() {
        override fun toScript() = "mraid.fireAudioVolumeChangeEvent($volume)"
    }

    class ScreenSizeCommand(
        private val screenMetrics: ScreenMetrics,
    ) : MraidCommand() {
        /**
         * Screen size and max size get the same values, so 1080 by 1920 gives
         * setScreenSize(1080,1920) and setMaxSize(1080,1920); trimIndent removes the blank first
         * and last lines and the shared indent.
         */
        override fun toScript() =
            """
            mraid.setScreenSize(${screenMetrics.width},${screenMetrics.height});
            mraid.setMaxSize(${screenMetrics.width},${screenMetrics.height});
        """.trimIndent()
    }

    class ExposureChangeCommand(
        private val visible: Boolean,
        private val metrics: ScreenMetrics,
    ) : MraidCommand() {
        /**
         * Exposure is either 100 or 0, and the other arguments stay the same: with visible false
         * at 1080 by 1920 this gives fireExposureChangeEvent(0,0,0,1080,1920, null).
         */
        override fun toScript() =
            """
            mraid.fireExposureChangeEvent(${if (visible) 100 else 0},0,0,${metrics.width},${metrics.height}, null)
        """.trimIndent()
    }

    object ClearBodyStyleCommand : MraidCommand() {
        /**
         * Removes the page's default body padding and margin, so content starts at the web view's
         * edge.
         */
        override fun toScript() = "document.body.style.padding = 0;\ndocument.body.style.margin = 0;"
    }

    abstract fun toScript(): String
}
