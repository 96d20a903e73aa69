/*
 * Keeps compliance preference values split between the app's default shared preferences and a
 * private file, choosing the file per key from a visibility flag stored for its group. saveValues
 * assigns keys to groups by name prefix and records each tracked key's group and value class in an
 * index saved as JSON in the public file. Readers use getPreferencesFor to find the file that
 * currently holds a key. setGroupVisibility hands a group's tracked keys to the migrator before it
 * flips the flag. Construction loads the index and, when it is empty, indexes the existing public
 * values and makes O7COMPLIANCE private.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.squareup.moshi.Types
import app.json.JsonSerializer
import app.provider.FelisLog
import org.slf4j.MarkerFactory
import app.preferences.PreferenceMigrator
import java.util.Random
import kotlin.math.pow

class SpecificSharedPreferenceStore(
    val context: Context,
    private val sharedPreferenceMigrator: PreferenceMigrator,
    private val jsonParser: JsonSerializer
) {

    /**
     * Index of the keys written through saveValues under a group prefix, keyed by preference name.
     * It decides which file getPreferencesFor returns and which keys setGroupVisibility moves.
     * saveValues saves it under O7Compliance_SpecificSharedPrefsMap in the public file whenever it
     * changes.
     */
    private val specificSharedPreferences: MutableMap<String, SpecificSharedPreference>

    /**
     * Loads the saved index from public preferences; an absent entry or a null parse result leaves
     * it empty.
     */
    init {
        specificSharedPreferences = getPublicPreferences().getString(
            "O7Compliance_SpecificSharedPrefsMap",
            null
        )?.let {
            val type = Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                SpecificSharedPreference::class.java
            )
            jsonParser.fromJson<MutableMap<String, SpecificSharedPreference>>(type, it)
        } ?: mutableMapOf()

        // An empty index is treated as a first run. Every current public value goes through
        // saveValues, which tracks the keys with a group prefix at each group's stored visibility
        // (PUBLIC when none is stored). Only after that is O7COMPLIANCE made private, so the
        // migrator receives those tracked keys.
        if (specificSharedPreferences.isEmpty()) { // first sectioned compliance sdk run
            val publicPreferences = getPublicPreferences().all
            saveValues(publicPreferences)

            // Set default visibility of O7Compliance group to private
            setGroupVisibility(SharedPreferenceGroup.O7COMPLIANCE, GroupVisibility.PRIVATE)

            // keep GDPR from before
            if (getPreferencesFor("IABTCF_TCString").getString("IABTCF_TCString", null) != null) {
                // An existing TC string leads to IABTCF_gdprApplies being stored as the Int 1,
                // which also tracks that key under IAB_TCF.
                putValue("IABTCF_gdprApplies", 1)
            }
        }
    }

    /**
     * Returns null when the key was never stored, so callers can tell an unanswered question from
     * false.
     */
    fun getAgeLimitPassed(): Boolean? {
        return if (getPreferencesFor("O7Compliance_AgeLimitPassed").contains("O7Compliance_AgeLimitPassed")) {
            getBoolean("O7Compliance_AgeLimitPassed")
        } else {
            null
        }
    }

    /**
     * Collects tracked keys with their current values, each read with the getter that matches its
     * recorded class. It drops keys missing from their file, classes other than Int, String,
     * Float, Boolean and Long, and empty strings. Untracked keys are never included.
     */
    @SuppressWarnings("ComplexCondition")
    fun getAllValues(): Map<String, Any> {
        return specificSharedPreferences
            .mapValues {
                val preferences = getPreferencesFor(it.key)
                if (preferences.contains(it.key)) {
                    when (it.value.valueClass) {
                        Int::class.javaObjectType.name -> preferences.getInt(it.key, -1)
                        String::class.java.name -> preferences.getString(it.key, null)
                        Float::class.javaObjectType.name -> preferences.getFloat(it.key, -1F)
                        Boolean::class.javaObjectType.name -> preferences.getBoolean(it.key, false)
                        Long::class.javaObjectType.name -> preferences.getLong(it.key, -1L)
                        else -> null
                    }
                } else {
                    null
                }
            }
            .filter { (getPreferencesFor(it.key)).contains(it.key) }
            .filterValues {
                // Example: a tracked String stored as "" is left out, while an Int 0 or a Boolean
                // false is kept.
                it != null && (it !is String || it.isNotEmpty())
            } as Map<String, Any>
    }

    /**
     * Falls back to PROTECTED when nothing is stored; a stored name that is not a ComplianceMode
     * constant makes valueOf throw.
     */
    fun getComplianceMode(): ComplianceMode {
        return getPreferencesFor("O7ComplianceEvent_ComplianceMode")
            .getString("O7ComplianceEvent_ComplianceMode", null)?.let {
                ComplianceMode.valueOf(it)
            } ?: ComplianceMode.PROTECTED
    }

    fun getBirthYear(): Int? {
        return getPreferencesFor("O7Compliance_BirthYear")
            .getInt("O7Compliance_BirthYear", -3).let {
                if (it == -3) null else it
            }
    }

    /**
     * Increments the stored counter, or starts it at a random value from 0 to 9,999,999 when the
     * key is unset or holds 0, and writes the result back before returning. Example: a stored 41
     * returns and stores 42.
     */
    fun nextSequence(key: String): Long {
        val nextSequence =
            getPreferencesFor(key).getLong(key, 0).takeIf { it != 0L }?.plus(1)
                ?: Random().nextInt(10.0.pow(7).toInt()).toLong()

        putValue(key, nextSequence)

        return nextSequence
    }

    /**
     * Defaults to false when the flag was never written; isPrivacyConsentPassed below reads the
     * same way.
     */
    fun isObsoleteDataTransformed(): Boolean {
        return getPreferencesFor("O7Compliance_IsObsoleteDataTransformed")
            .getBoolean("O7Compliance_IsObsoleteDataTransformed", false)
    }

    fun isPrivacyConsentPassed(): Boolean {
        return getPreferencesFor("O7Compliance_IsPrivacyConsentPassed")
            .getBoolean("O7Compliance_IsPrivacyConsentPassed", false)
    }

    /**
     * Visibility is stored by name in public preferences under group.key and defaults to PUBLIC;
     * an unrecognized stored name makes valueOf throw.
     */
    fun getGroupVisibility(group: SharedPreferenceGroup): GroupVisibility {
        return GroupVisibility.valueOf(
            getPublicPreferences().getString(
                group.key, GroupVisibility.PUBLIC.name
            )!!
        )
    }

    fun getPrivatePreferences(): SharedPreferences =
        context.getSharedPreferences("O7CompliancePrivateHiddenPreferences", Context.MODE_PRIVATE)

    fun getPublicPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Untracked keys always resolve to the public file, even when their name carries the prefix of
     * a private group. Tracked keys follow their group's current visibility. An unknown group name
     * in the index makes valueOf throw.
     */
    fun getPreferencesFor(key: String): SharedPreferences {
        return (specificSharedPreferences[key]?.let {
            when (SharedPreferenceGroup.valueOf(it.group)) {
                SharedPreferenceGroup.O7COMPLIANCE -> getGroupVisibility(SharedPreferenceGroup.O7COMPLIANCE)
                SharedPreferenceGroup.IAB_TCF -> getGroupVisibility(SharedPreferenceGroup.IAB_TCF)
                SharedPreferenceGroup.IAB_US_PRIVACY_STRING -> getGroupVisibility(SharedPreferenceGroup.IAB_US_PRIVACY_STRING)
            }
        } ?: GroupVisibility.PUBLIC).let {
            if (it == GroupVisibility.PRIVATE) getPrivatePreferences() else getPublicPreferences()
        }
    }

    fun setGroupVisibility(group: SharedPreferenceGroup, groupVisibility: GroupVisibility) {
        // Does nothing when the visibility already matches, so repeated calls do not migrate
        // twice.
        if (getGroupVisibility(group) != groupVisibility) {
            // Only tracked keys of this group are moved; keys with the same prefix that were never
            // saved through saveValues stay where they are.
            val toMigrate =
                specificSharedPreferences.values.filter {
                    SharedPreferenceGroup.valueOf(it.group) == group
                }

            val privatePreferences = getPrivatePreferences()
            val publicPreferences = getPublicPreferences()

            // The migrator receives the source file and then the destination file: public to
            // private when hiding the group, private to public otherwise.
            if (groupVisibility == GroupVisibility.PRIVATE) {
                sharedPreferenceMigrator.migratePreferences(
                    toMigrate,
                    publicPreferences,
                    privatePreferences
                )
            } else {
                sharedPreferenceMigrator.migratePreferences(
                    toMigrate,
                    privatePreferences,
                    publicPreferences
                )
            }

            // The flag changes only after the migrator call, so getPreferencesFor keeps pointing
            // at the source file until then.
            getPublicPreferences()
                .edit()
                .putString(group.key, groupVisibility.name)
                .apply()
        } else {
            // Group already has the requested visibility, nothing to migrate
            FelisLog.getLogger()
            MarkerFactory.getMarker("Compliance")
        }
    }

    /**
     * Single-entry form of saveValues; passing null removes the key and drops its tracking.
     */
    fun putValue(key: String, value: Any?) {
        saveValues(mapOf(key to value))
    }

    /**
     * Writes each entry to the file its group selects. The public file is used when the key has no
     * group or its group is PUBLIC. A first non-null write of a grouped key records its class in
     * the index, and a null or unsupported value removes that record. The index is rewritten to
     * public preferences once at the end, and only if it changed.
     */
    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings("ComplexMethod", "ComplexCondition")
    fun saveValues(map: Map<String, Any?>) {
        var invalidateSpecific = false
        val sharedPreferencesEditor = getPublicPreferences().edit()
        val privatePreferencesEditor = getPrivatePreferences().edit()
        map.forEach {
            // The first group in declaration order whose prefix matches is used. For example,
            // O7ComplianceEvent_ComplianceMode falls in O7COMPLIANCE because it starts with
            // O7Compliance.
            val group = SharedPreferenceGroup.values().firstOrNull { group ->
                it.key.startsWith(group.keyStart)
            }
            val preferenceEditor =
                if (group != null &&
                    getGroupVisibility(group) == GroupVisibility.PRIVATE
                ) {
                    privatePreferencesEditor
                } else {
                    sharedPreferencesEditor
                }

            // A number given for an already tracked key is converted to the recorded class, so the
            // getter in getAllValues matches. Example: a key recorded as java.lang.Integer given
            // 5L is stored with putInt(5). The recorded class is never replaced for a later value
            // of another type.
            val value = (specificSharedPreferences[it.key]?.let { config ->
                if (it.value is Number) {
                    when (config.valueClass) {
                        Int::class.javaObjectType.name -> (it.value as Number).toInt()
                        Float::class.javaObjectType.name -> (it.value as Number).toFloat()
                        Long::class.javaObjectType.name -> (it.value as Number).toLong()
                        else -> it.value
                    }
                } else {
                    it.value
                }
            } ?: it.value).let { newValue ->
                when (newValue) {
                    is Int -> preferenceEditor.putInt(it.key, newValue)
                    is String -> preferenceEditor.putString(it.key, newValue)
                    is Float -> preferenceEditor.putFloat(it.key, newValue)
                    is Double -> preferenceEditor.putFloat(it.key, newValue.toFloat())
                    is Boolean -> preferenceEditor.putBoolean(it.key, newValue)
                    is Long -> preferenceEditor.putLong(it.key, newValue)
                    else -> {
                        // Unsupported or null values are removed and not tracked
                        preferenceEditor.remove(it.key)
                        return@let null
                    }
                }
                // Yields the written value, or null when the key was removed, and that result
                // drives the tracking step below.
                newValue
            }

            // Each entry applies its editor, which commits that editor's pending edits. Both
            // editors are created once before the loop, so later entries add to the same editors.
            preferenceEditor.apply()

            // Keys without a group prefix are written but never tracked, so getPreferencesFor
            // always looks for them in the public file.
            if (group != null) {
                if (value != null && !specificSharedPreferences.containsKey(it.key)) {
                    specificSharedPreferences[it.key] =
                        SpecificSharedPreference.create(
                            key = it.key,
                            group = group,
                            valueClass = value
                        )
                    // The recorded class comes from the written value; a Boolean true, for
                    // example, records java.lang.Boolean.
                    invalidateSpecific = true
                } else if (value == null && specificSharedPreferences.containsKey(it.key)) {
                    specificSharedPreferences.remove(it.key)
                    invalidateSpecific = true
                }
            }
        }

        // The index is persisted only when an entry was added or removed; overwriting the value of
        // a tracked key leaves the saved index untouched.
        if (invalidateSpecific) {
            val type = Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                SpecificSharedPreference::class.java
            )
            getPublicPreferences().edit()
                .putString(
                    "O7Compliance_SpecificSharedPrefsMap",
                    jsonParser.toJson(type, specificSharedPreferences)
                )
                .apply()
        }
    }

    /**
     * Stored by enum name so that getComplianceMode can read it back with valueOf.
     */
    fun setComplianceMode(value: ComplianceMode) {
        putValue("O7ComplianceEvent_ComplianceMode", value.name)
    }

    fun setRemoteWebBundleAvailable(value: Boolean) {
        putValue("O7Compliance_IsRemoteWebBundleAvailable", value)
    }

    fun setWebBundleReady(value: Boolean) {
        putValue("O7Compliance_IsWebBundleReady", value)
    }

    /**
     * Reads from whichever file the key's group currently uses.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getPreferencesFor(key).getBoolean(key, defaultValue)
    }
}
