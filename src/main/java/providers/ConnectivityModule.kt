/*
 * Abstract, member-free class whose only content is an empty companion object.
 */
package providers

public abstract class ConnectivityModule {
  public companion object
}
