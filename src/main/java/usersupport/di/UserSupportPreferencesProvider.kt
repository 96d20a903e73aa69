/*
 * Provides the user-support SharedPreferences as a Dagger factory. Each get() resolves the context
 * and the migration, opens the private preferences file and, if the pending-message key is absent,
 * copies it over from the legacy file.
 */
package usersupport.di

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider
import dagger.internal.Factory
import usersupport.UserSupportMigration

public class UserSupportPreferencesProvider(
    public val contextProvider: Provider<Context>,
    public val preferencesMigrationProvider: Provider<UserSupportMigration>
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        // The migration returned here is discarded; only the act of providing it happens before
        // the preferences are opened.
        preferencesMigrationProvider.get()
        val newPrefs = context.getSharedPreferences("FelisUserSupport", Context.MODE_PRIVATE)
        // Move the pending message flag over from the legacy preferences once
        if (!newPrefs.contains("shouldShowPendingMessage")) {
            val oldPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            newPrefs.edit {
                // The copied value defaults to false when the legacy key is missing. Because the
                // key is now written even when it is false, later calls skip this block.
                putBoolean(
                    "shouldShowPendingMessage",
                    oldPrefs.getBoolean("shouldShowUserSupportPendingMessage", false)
                )
            }
            // Both edit blocks use the androidx default, which applies asynchronously rather than
            // committing.
            oldPrefs.edit {
                remove("shouldShowUserSupportPendingMessage")
            }
        }

        return newPrefs
    }
}
