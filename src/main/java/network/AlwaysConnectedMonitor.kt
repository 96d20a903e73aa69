/*
 * A NetworkMonitor that always reports connected and whose shutdown does nothing.
 */
package network

public object AlwaysConnectedMonitor : NetworkMonitor {
  override fun isConnected(): Boolean = true

  override fun shutdown() = Unit
}
