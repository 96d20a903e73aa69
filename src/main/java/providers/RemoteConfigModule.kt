/*
 * Abstract class carrying only an empty companion object, with no declared bindings.
 */
package providers

public abstract class RemoteConfigModule {
  public companion object
}
