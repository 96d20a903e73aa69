package providers

/** Carries a constant. */
public interface InitMarkerF {
  /**
   * Always 0, and like the other markers it carries no other data.
   */
  public companion object {
    @JvmField
    public val value: Int = 0
  }
}
