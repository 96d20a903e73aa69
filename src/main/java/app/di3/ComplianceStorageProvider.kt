/*
 * A Dagger factory that builds a new SpecificSharedPreferenceStore on each get call. It passes the
 * store a context, a preference migrator and a JSON serializer.
 */
package app.di3

import javax.inject.Provider
import android.content.Context
import app.preferences.PreferenceMigrator
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import app.json.JsonSerializer
import dagger.internal.Factory

internal class ComplianceStorageProvider(
    val contextProvider: Provider<Context>,
    val sharedPreferenceMigratorProvider: Provider<PreferenceMigrator>,
    val jsonParserProvider: Provider<JsonSerializer>,
) : Factory<SpecificSharedPreferenceStore> {
    override fun get(): SpecificSharedPreferenceStore {
        // Each dependency is fetched from its provider on every get call, at the time of that
        // call.
        val context = contextProvider.get()
        val sharedPreferenceMigrator = sharedPreferenceMigratorProvider.get()
        val jsonParser = jsonParserProvider.get()
        val defaultValue = Constants.defaultValue
        return SpecificSharedPreferenceStore(context, sharedPreferenceMigrator, jsonParser)
    }
}
