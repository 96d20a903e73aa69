/*
 * Reads and writes PostBodyData as a JSON object with the keys iAs, gPS, uD and aGD, using one
 * adapter per property type taken from Moshi. fromJson gathers values in a single pass and ignores
 * unknown keys. It rejects an explicit null for the installed-app list or the app data, and after
 * the object closes it fails if either of those was never seen. The push state and user data may
 * be null or missing. toJson emits all four keys in the same order and refuses a null root value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class PostBodyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostBodyData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iAs", "gPS", "uD", "aGD")
    /**
     * Typed as nullable so that a JSON null read for iAs can be checked and reported as
     * unexpectedNull.
     */
    private val listOfInstalledAppDataAdapter: JsonAdapter<List<InstalledAppData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, InstalledAppData::class.java), emptySet(), "installedApps")
    private val nullablePushStateDataAdapter: JsonAdapter<PushStateData?> = moshi.adapter(PushStateData::class.java, emptySet(), "pushState")
    private val nullablePostUserDataAdapter: JsonAdapter<PostUserData?> = moshi.adapter(PostUserData::class.java, emptySet(), "userData")
    private val appDataAdapter: JsonAdapter<AppData?> = moshi.adapter(AppData::class.java, emptySet(), "appData")
    override fun toString(): String {
        val b = "GeneratedJsonAdapter(" + "PostBodyData" + ')'
        return b
    }

    override fun fromJson(reader: JsonReader): PostBodyData? {
        var result: PostBodyData
        reader.beginObject()
        var installedApps: List<InstalledAppData>? = null
        var appData: AppData? = null
        var pushState: PushStateData? = null
        var userData: PostUserData? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    installedApps = this.listOfInstalledAppDataAdapter.fromJson(reader)
                    if (installedApps == null) {
                        // Error messages name both the Kotlin property and the JSON key it came
                        // from.
                        val exception = Util.unexpectedNull("installedApps", "iAs", reader)
                        throw exception
                    } else {
                        continue
                    }
                }

                1 -> pushState = this.nullablePushStateDataAdapter.fromJson(reader)
                2 -> userData = this.nullablePostUserDataAdapter.fromJson(reader)
                3 -> {
                    appData = this.appDataAdapter.fromJson(reader)
                    if (appData == null) {
                        val exception2 = Util.unexpectedNull("appData", "aGD", reader)
                        throw exception2
                    } else {
                        continue
                    }
                }

                else -> continue
            }
        }
        reader.endObject()
        // Missing required keys are checked in order, so when both iAs and aGD are absent only iAs
        // is reported.
        if (installedApps == null) {
            val exception3 = Util.missingProperty("installedApps", "iAs", reader)
            throw exception3
        } else {
            if (appData == null) {
                val exception4 = Util.missingProperty("appData", "aGD", reader)
                throw exception4
            } else {
                // No default-arguments constructor is involved; an absent gPS or uD simply stays
                // null.
                result = PostBodyData(installedApps, pushState, userData, appData)
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: PostBodyData?) {
        var writerLocal = writer
        var valueLocal = value
        if (valueLocal == null) {
            val exception = NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            throw exception
        } else {
            writerLocal.beginObject()
            writerLocal.name("iAs")
            this.listOfInstalledAppDataAdapter.toJson(writer, valueLocal.installedApps)
            writerLocal.name("gPS")
            // A null push state or user data is handed to its nullable adapter rather than
            // skipped.
            this.nullablePushStateDataAdapter.toJson(writer, valueLocal.pushState)
            writerLocal.name("uD")
            this.nullablePostUserDataAdapter.toJson(writer, valueLocal.userData)
            writerLocal.name("aGD")
            this.appDataAdapter.toJson(writer, valueLocal.appData)
            writerLocal.endObject()
            return
        }
    }
}
