/*
 * Callable that either builds an encoded heartbeat payload or runs a Runnable, depending on mode.
 * Mode 0 drains the store's entries into JSON, gzips it and returns URL-safe Base64 text; any
 * other mode returns Done.INSTANCE.
 */
package app.heartbeat

import android.util.Base64
import android.util.Base64OutputStream
import org.json.JSONArray
import org.json.JSONObject
import results.Done
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream

class HeartbeatCallable(
    @JvmField val source: Any?,
    @JvmField val mode: Int
) : Callable<Any> {
    override fun call(): Any {
        return when (this.mode) {
            0 -> {
                val store = source as HeartbeatStore
                // Reading and clearing happen under the store's lock, so other code locking the
                // same store cannot add entries in between that the clear would drop.
                synchronized(store) {
                    val source = store.sourceRef.get()
                    val entries = source.readEntries()
                    source.clearEntries()
                    val jsonArray = JSONArray()
                    // Each entry becomes {"agent": ..., "dates": [...]}; with no entries the
                    // payload carries an empty heartbeats array.
                    for (entry in entries) {
                        jsonArray.put(
                            JSONObject()
                                .put("agent", entry.userAgent())
                                .put("dates", JSONArray(entry.dates()))
                        )
                    }
                    val json = JSONObject()
                        .put("heartbeats", jsonArray)
                        .put("version", "2")
                    val output = ByteArrayOutputStream()
                    // The bytes flow JSON text, then UTF-8, then gzip, then Base64 with no padding
                    // and no line breaks; closing the gzip stream first writes its trailer before
                    // the Base64 stream closes.
                    Base64OutputStream(
                        output,
                        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                    ).use { base64Output ->
                        GZIPOutputStream(base64Output).use {
                            it.write(json.toString().toByteArray(Charsets.UTF_8))
                        }
                    }
                    // Base64 output is plain ASCII, so decoding it as UTF-8 loses nothing.
                    output.toString("UTF-8")
                }
            }
            else -> {
                val runnable = source as Runnable
                runnable.run()
                Done.INSTANCE
            }
        }
    }
}
