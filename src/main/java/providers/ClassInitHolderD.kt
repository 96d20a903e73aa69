package providers

/** Holds a constant whose initialization also initializes [InitMarkerE]. */
public object ClassInitHolderD {
  @JvmField
  public val value: Int = 0

  /**
   * The first outside read of value runs this block, which also initializes InitMarkerE.
   */
  init {
    InitMarkerE.value
  }
}
