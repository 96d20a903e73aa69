/*
 * Dagger factory that builds the disclaimer store.
 */
package app.loadingscreen2

import android.content.SharedPreferences
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the disclaimer store on the loading screen's preferences.
 */
class IapDisclaimerStoreProvider(
    private val preferencesProvider: Provider<SharedPreferences>
) : Factory<IapDisclaimerStore> {
    /**
     * Returns a new SharedPreferencesIapDisclaimerStore on every call, over the preferences the
     * provider gives.
     */
    override fun get(): IapDisclaimerStore = SharedPreferencesIapDisclaimerStore(preferencesProvider.get())
}
