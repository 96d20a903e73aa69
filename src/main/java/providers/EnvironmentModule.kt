/*
 * Unlike its sibling modules, this class is concrete; its companion object is empty.
 */
package providers

public class EnvironmentModule {
  public companion object
}
