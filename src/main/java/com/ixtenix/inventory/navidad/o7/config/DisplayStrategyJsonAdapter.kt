/*
 * Converts DisplayStrategy objects to and from JSON objects whose keys are "i", "bRLIS" and
 * "bLCL". fromJson reads keys in any order, skips unknown ones and uses a bit mask to record which
 * of the three it saw. When all three are present it calls the constructor directly. Otherwise it
 * uses a constructor found by reflection that fills in defaults for the missing ones, and caches
 * that constructor in a volatile field. toJson writes all three keys every time, even when a value
 * is null.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

class DisplayStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayStrategy>() {
    /**
     * The indices 0, 1 and 2 are the branch numbers in fromJson, so reordering these names changes
     * which property each key fills.
     */
    private val options = JsonReader.Options.of("i", "bRLIS", "bLCL")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val durationAdapter = moshi.adapter<Duration?>(Duration::class.java, emptySet(), "retryLoadInterval")

    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "loadCounterLimit")

    @Volatile
    private var constructorRef: Constructor<DisplayStrategy>? = null

    override fun fromJson(reader: JsonReader): DisplayStrategy {
        var id: String? = null
        var retryLoadInterval: Duration? = null
        var loadCounterLimit: Int? = null
        // A bit stays set for each property missing from the JSON, so its default value applies
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "i", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    retryLoadInterval = durationAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    loadCounterLimit = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // The mask starts at -1, with every bit set. Clearing bits 1, 2 and 4 leaves -8, which
        // means all three keys appeared. If only "i" appears, the mask is -2 and the code takes
        // the reflective path.
        if (mask == -8) {
            return DisplayStrategy(
                id = id as String,
                retryLoadInterval = retryLoadInterval,
                loadCounterLimit = loadCounterLimit
            )
        }
        // The constructor takes the three properties, an extra Duration, the int mask and a
        // marker. Concurrent first calls may each look it up, and the last assignment is the one
        // kept.
        val constructor = constructorRef ?: DisplayStrategy::class.java.getDeclaredConstructor(
            String::class.java,
            Duration::class.java,
            Int::class.javaObjectType,
            Duration::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // id is null here when "i" was absent. The set mask bits tell the constructor which
        // arguments to replace with defaults, and the fourth Duration slot is always passed null.
        return constructor.newInstance(id, retryLoadInterval, loadCounterLimit, null, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DisplayStrategy?) {
        // A null value throws instead of writing JSON null.
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("i"); stringAdapter.toJson(writer, v.id)
        writer.name("bRLIS"); durationAdapter.toJson(writer, v.retryLoadInterval)
        writer.name("bLCL"); integerAdapter.toJson(writer, v.loadCounterLimit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DisplayStrategy)"
}
