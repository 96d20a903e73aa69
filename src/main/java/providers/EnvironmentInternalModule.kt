/*
 * Holds nothing but an empty companion object and, being abstract, cannot be instantiated
 * directly.
 */
package providers

public abstract class EnvironmentInternalModule {
  public companion object
}
