/*
 * Lists the load, session, resume, show, network and configuration events.
 */
package inventory.fullscreen

enum class InventoryEvent {
    OnLoadStart,
    OnLoadFailed,
    OnNewSession,
    OnResume,
    OnShowFinish,
    OnNetworkAvailable,
    OnConfigurationAvailable,
}
