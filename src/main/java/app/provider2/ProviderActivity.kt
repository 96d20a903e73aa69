package app.provider2

/**
 * Marks the activity that hosts the app; [ApplicationState.awaitActivity] waits for the first
 * one to be created.
 */
interface ProviderActivity
