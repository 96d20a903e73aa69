/*
 * Abstract class with an empty companion object; it declares no members of its own.
 */
package providers

public abstract class AnalyticsModule {
  public companion object
}
