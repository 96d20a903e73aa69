/*
 * Dagger factory that opens the "FelisCore" preferences and runs the injected migration listeners
 * whenever the stored version code differs from the app's current one.
 */
package providers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.installedapps.AppEnvironment
import dagger.internal.Factory
import felis.util.PrefsListener
import javax.inject.Provider

/**
 * Provider of the "FelisCore" SharedPreferences.
 *
 * When the stored version code differs from the current one, every migration is run
 * and the current version code is stored.
 */
public class SharedPreferencesProvider(
  @JvmField public val contextProvider: Provider<Context>?,
  @JvmField public val environmentInfoProvider: Provider<AppEnvironment>?,
  @JvmField public val migrationsProvider: Provider<Set<@JvmSuppressWildcards PrefsListener>>?,
) : Factory<SharedPreferences> {
  override fun get(): SharedPreferences {
    val context = contextProvider!!.get()
    val environmentInfo = environmentInfoProvider!!.get()
    val migrations = migrationsProvider!!.get()
    // These reads initialize ClassInitHolderD, which in turn initializes InitMarkerE, before the
    // preferences are opened.
    ClassInitHolderD.value
    InitMarkerE.value
    val sharedPreferences = context.getSharedPreferences("FelisCore", Context.MODE_PRIVATE)
    val newVersionCode = environmentInfo.getVersionCode()
    // -1 marks a first run: a fresh install with version 42 passes -1 and 42 to every migration.
    val oldVersionCode = sharedPreferences.getLong("versionCode", -1)
    if (newVersionCode != oldVersionCode) {
      migrations.forEach { migration ->
        migration.onPrefsUpdated(context, sharedPreferences, oldVersionCode, newVersionCode)
      }
      // The new code is written only after all migrations return. A migration that throws leaves
      // the old code stored, so the migrations run again on the next call.
      sharedPreferences.edit {
        putLong("versionCode", newVersionCode)
      }
    }
    return sharedPreferences
  }
}
