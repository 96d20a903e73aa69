/*
 * Process-wide holder for the placement key recorded when InMobi SDK initialization completes.
 */
package adapters.inmobi

internal object InmobiSdkState {
    var sdkPlacementKey: String? = null
}
