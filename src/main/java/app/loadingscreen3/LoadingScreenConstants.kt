/*
 * Holds the file name, key and access mode for the loading-screen preferences.
 */
package app.loadingscreen3

object LoadingScreenConstants {
    const val beginState = 0

    const val sharedPrefsName = "FelisGlobalLoadingScreen"
    const val prefsIAPDisclaimerShowNeeded = "LoadingScreen.showIapDisclaimer"
}
