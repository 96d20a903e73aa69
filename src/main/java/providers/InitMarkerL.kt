package providers

/** Carries a constant that the compliance provider reads before building its value. */
public interface InitMarkerL {
  /**
   * Always 0. It is also initialized as a side effect of ClassInitHolderI.
   */
  public companion object {
    @JvmField
    public val value: Int = 0
  }
}
