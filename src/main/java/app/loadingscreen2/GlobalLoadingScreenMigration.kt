package app.loadingscreen2

/**
 * Stands for the one-time move of the disclaimer flag out of the legacy "prefs" file, which the
 * preferences provider runs before it hands out the new file.
 */
class GlobalLoadingScreenMigration
