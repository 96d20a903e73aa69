package providers

/** Holds a constant whose initialization also initializes [InitMarkerL]. */
public object ClassInitHolderI {
  @JvmField
  public val value: Int = 0

  /**
   * The first outside read of value runs this block, which also initializes InitMarkerL.
   */
  init {
    InitMarkerL.value
  }
}
