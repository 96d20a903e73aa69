/*
 * Moves the listed preference keys from a partner SharedPreferences store into another store. The
 * getter and putter for each present value are chosen by its recorded class name, and each copied
 * key is then removed from the source.
 */
package app.preferences

import android.content.SharedPreferences
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreference

class PreferenceMigrator {
    @Suppress("MaxLineLength")
    fun migratePreferences(specificSharedPreferences: List<SpecificSharedPreference>, fromPartnerSharedPreferences: SharedPreferences, toSharedPreferences: SharedPreferences) {
        val eTo = toSharedPreferences.edit()
        val eFrom = fromPartnerSharedPreferences.edit()
        specificSharedPreferences.forEach loop@ {
            // Keys absent from the source are skipped, so nothing is written to the target or
            // removed from the source for them.
            if (!fromPartnerSharedPreferences.contains(it.key)) return@loop
            // valueClass is compared with Java class names, so primitives match their boxed names
            // such as java.lang.Integer.
            when (it.valueClass) {
                Int::class.javaObjectType.name -> eTo.putInt(it.key, fromPartnerSharedPreferences.getInt(it.key, -1))
                String::class.java.name -> eTo.putString(it.key, fromPartnerSharedPreferences.getString(it.key, null))
                Float::class.javaObjectType.name -> eTo.putFloat(it.key, fromPartnerSharedPreferences.getFloat(it.key, -1f))
                Boolean::class.javaObjectType.name -> eTo.putBoolean(it.key, fromPartnerSharedPreferences.getBoolean(it.key, false))
                Long::class.javaObjectType.name -> eTo.putLong(it.key, fromPartnerSharedPreferences.getLong(it.key, -1L))
            }
            // Both editors are applied on every iteration, so each migrated key is persisted
            // before the next one is handled.
            eFrom.remove(it.key).apply()
            eTo.apply()
        }
    }
}
