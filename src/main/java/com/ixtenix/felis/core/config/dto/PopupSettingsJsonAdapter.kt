/*
 * Converts PopupSettings to and from a JSON object whose keys are short codes, using one adapter
 * per value type taken from the Moshi instance at construction. fromJson reads the object in one
 * pass, matches each key by its position in options, skips unknown keys and collects values into
 * locals. It then builds the result with the plain constructor when the transition list was read,
 * or otherwise with the Kotlin default-arguments constructor, which it finds by reflection once
 * and caches in constructorRef. toJson writes every property back under the same keys. Only id is
 * required and must be non-null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PopupSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PopupSettings>() {
    /**
     * The position of each key here is the index selectName returns: 0 is id, 1 to 10 are the Int
     * settings in constructor order, and 11 is the transition list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fSSD", "fSSSC", "pSSD", "pLSSD", "sSSD", "sLSSD", "dC", "fSC", "aUC", "lSSSC", "sTSIds")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "firstStartSilenceDuration")
    private val nullableListOfTransitionAdapter: JsonAdapter<List<Transition>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Transition::class.java), emptySet(), "validTransitionList")
    /**
     * Holds the reflected constructor, looked up only on first need. It is volatile so a value
     * stored by one thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PopupSettings>? = null
    override fun toString(): String {
        val b = "GeneratedJsonAdapter(" + "PopupSettings" + ')'
        return b
    }

    override fun fromJson(reader: JsonReader): PopupSettings? {
        var result: PopupSettings
        reader.beginObject()
        // Holds the mask of parameters to default and starts with every bit set; only bit 11, for
        // the transition list, is ever cleared.
        var mask0 = -1
        var id: String? = null
        var fss: Int? = null
        var fssSC: Int? = null
        var pssd: Int? = null
        var plssd: Int? = null
        var sssd: Int? = null
        var slssd: Int? = null
        var dc: Int? = null
        var fsc: Int? = null
        var auc: Int? = null
        var lssssc: Int? = null
        var svsIds: List<Transition>? = null
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            when (index) {
                -1 -> {
                    // Drops an unknown key together with its value so the reader is positioned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null for id fails here with the property name; an id that
                    // never appears is caught after the loop instead.
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        val exception = Util.unexpectedNull("id", "id", reader)
                        throw exception
                    } else {
                        continue
                    }
                }
                // The Int settings treat JSON null and absence alike as null, and none of them
                // touches the mask, so they are always passed as read.
                1 -> fss = this.nullableIntAdapter.fromJson(reader)
                2 -> fssSC = this.nullableIntAdapter.fromJson(reader)
                3 -> pssd = this.nullableIntAdapter.fromJson(reader)
                4 -> plssd = this.nullableIntAdapter.fromJson(reader)
                5 -> sssd = this.nullableIntAdapter.fromJson(reader)
                6 -> slssd = this.nullableIntAdapter.fromJson(reader)
                7 -> dc = this.nullableIntAdapter.fromJson(reader)
                8 -> fsc = this.nullableIntAdapter.fromJson(reader)
                9 -> auc = this.nullableIntAdapter.fromJson(reader)
                10 -> lssssc = this.nullableIntAdapter.fromJson(reader)
                11 -> {
                    svsIds = this.nullableListOfTransitionAdapter.fromJson(reader)
                    // Clear bit 11: the list was present, so its default must not be applied
                    mask0 = mask0 and 2048.inv()
                    continue
                }
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        // -2049 is -1 with bit 11 (2048) cleared, which means the list key was read; for example
        // {"id":"a","sTSIds":null} takes this path with a null list, while {"id":"a"} takes the
        // reflective path.
        if (mask0 == -2049) {
            if (id == null) {
                val exception2 = Util.missingProperty("id", "id", reader)
                throw exception2
            } else {
                result = PopupSettings(id, fss, fssSC, pssd, plssd, sssd, slssd, dc, fsc, auc, lssssc, svsIds)
            }
        } else {
            // Some defaulted properties are missing: use the synthetic constructor that fills them in from the mask
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The trailing Int and marker parameters match the constructor Kotlin emits for
                // default arguments.
                localConstructor = PopupSettings::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            if (id == null) {
                val exception3 = Util.missingProperty("id", "id", reader)
                throw exception3
            } else {
                // The arguments follow constructor order, then mask0, then null in the marker
                // slot.
                val args = arrayOf(id, fss, fssSC, pssd, plssd, sssd, slssd, dc, fsc, auc, lssssc, svsIds, mask0, null)
                val newInstance = localConstructor.newInstance(*args)
                result = newInstance
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PopupSettings?) {
        var writerLocal = writer
        var valueLocal = value
        if (valueLocal == null) {
            val exception = NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            throw exception
        } else {
            writerLocal.beginObject()
            // Keys are written in options order, and each property is written even when null,
            // through its nullable adapter.
            writerLocal.name("id")
            this.stringAdapter.toJson(writer, valueLocal.id)
            writerLocal.name("fSSD")
            this.nullableIntAdapter.toJson(writer, valueLocal.firstStartSilenceDuration)
            writerLocal.name("fSSSC")
            this.nullableIntAdapter.toJson(writer, valueLocal.firstStartSilenceSessionCount)
            writerLocal.name("pSSD")
            this.nullableIntAdapter.toJson(writer, valueLocal.prepareSessionSilenceDuration)
            writerLocal.name("pLSSD")
            this.nullableIntAdapter.toJson(writer, valueLocal.prepareLastShowSilenceDuration)
            writerLocal.name("sSSD")
            this.nullableIntAdapter.toJson(writer, valueLocal.showSessionSilenceDuration)
            writerLocal.name("sLSSD")
            this.nullableIntAdapter.toJson(writer, valueLocal.showLastShowSilenceDuration)
            writerLocal.name("dC")
            this.nullableIntAdapter.toJson(writer, valueLocal.dailyCap)
            writerLocal.name("fSC")
            this.nullableIntAdapter.toJson(writer, valueLocal.firstStartCap)
            writerLocal.name("aUC")
            this.nullableIntAdapter.toJson(writer, valueLocal.appUpdateCap)
            writerLocal.name("lSSSC")
            this.nullableIntAdapter.toJson(writer, valueLocal.lastShowSilenceSessionCount)
            writerLocal.name("sTSIds")
            this.nullableListOfTransitionAdapter.toJson(writer, valueLocal.validTransitionList)
            writerLocal.endObject()
            return
        }
    }
}
