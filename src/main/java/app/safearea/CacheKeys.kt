/*
 * Builds a JSON string describing the screen's obstructions: an orientation name, one entry per
 * obstruction with its rect's left, top, width, height and transparent flag, and the given safe
 * area via its own toJson. If any put throws JSONException, the error is logged and whatever was
 * built so far is still returned. As a @JvmStatic extension, Java calls it as
 * CacheKeys.toJson(obstructions, safeArea).
 */
package app.safearea

import app.util2.AppLog
import app.config.DisplayObstructions
import app.config.Orientation
import app.display2.ObstructionInsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CacheKeys {
    @JvmStatic
    fun DisplayObstructions.toJson(safeArea: ObstructionInsets): String {
        val json = JSONObject()
        try {
            // This when covers every Orientation, so adding a value stops compilation until
            // it is given a name here.
            val orientation = when (this.orientation) {
                Orientation.Portrait -> "portrait"
                Orientation.PortraitUpsideDown -> "portraitUpsideDown"
                Orientation.LandscapeLeft -> "landscapeLeft"
                Orientation.LandscapeRight -> "landscapeRight"
            }

            json.put("orientation", orientation)

            val obstructions = JSONArray()
            // The array is added before filling; JSONObject stores the reference, so the later
            // entries still appear in the output.
            json.put("obstructions", obstructions)
            this.obstructions.forEach { obstructionArea ->
                val rectObstruction = obstructionArea.rect
                val transparent = obstructionArea.isTransparent
                val obstructionJson = JSONObject()
                obstructionJson.put("x", rectObstruction.left)
                obstructionJson.put("y", rectObstruction.top)
                obstructionJson.put("width", rectObstruction.width())
                obstructionJson.put("height", rectObstruction.height())
                obstructionJson.put("transparent", transparent)
                obstructions.put(obstructionJson)
            }
            json.put("safeArea", safeArea.toJson())
        } catch (e: JSONException) {
            AppLog.errorWithException("Failed creating display obstructions info JSON", e)
        }
        return json.toString()
    }
}
