package providers

/** Carries a constant that the storage providers read before building their values. */
public interface InitMarkerE {
  /**
   * Always 0. Reading it serves only to run this companion's initialization.
   */
  public companion object {
    @JvmField
    public val value: Int = 0
  }
}
