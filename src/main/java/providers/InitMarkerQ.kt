package providers

/** Carries a constant read while [ClassInitHolderP] is initialized. */
public interface InitMarkerQ {
  /**
   * Always 0. It is initialized on its own first read or when ClassInitHolderP initializes.
   */
  public companion object {
    @JvmField
    public val value: Int = 0
  }
}
