package inventory.fullscreen

/**
 * Events that drive the full-screen inventory flow.
 */
internal enum class InventoryEvent {
    OnLoadStart,
    OnLoadFailed,
    OnNewSession,
    OnResume,
    OnShowFinish,
    OnNetworkAvailable,
    OnConfigurationAvailable,
}
