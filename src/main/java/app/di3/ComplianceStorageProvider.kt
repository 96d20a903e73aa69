package app.di3

import `as`.a_2
import android.content.Context
import app.preferences.PreferenceMigrator
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance2.JsonParser
import or.c_2

internal class ComplianceStorageProvider(
    val contextProvider: a_2<Context>,
    val sharedPreferenceMigratorProvider: a_2<PreferenceMigrator>,
    val jsonParserProvider: a_2<JsonParser>,
) : c_2<SpecificSharedPreferenceStore> {
    /**
     * All three dependencies are fetched on every call, so each call builds a new store. The
     * default value is read but never passed to the store.
     */
    override fun get(): SpecificSharedPreferenceStore {
        val context = contextProvider.get()
        val sharedPreferenceMigrator = sharedPreferenceMigratorProvider.get()
        val jsonParser = jsonParserProvider.get()
        val defaultValue = Constants.defaultValue
        return SpecificSharedPreferenceStore(context, sharedPreferenceMigrator, jsonParser)
    }
}
