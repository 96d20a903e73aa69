/*
 * A contract for querying connectivity, shutting down, and listening for status changes.
 */
package network

public interface NetworkMonitor {
  public fun isConnected(): Boolean
  public fun shutdown()

  public fun interface Listener {
    public fun onStatusChanged(connected: Boolean)
  }
}
