package providers

/** Holds a constant whose initialization also initializes [InitMarkerQ]. */
public object ClassInitHolderP {
  @JvmField
  public val value: Int = 0

  /**
   * Runs when value is first read, and initializes InitMarkerQ along with this object.
   */
  init {
    InitMarkerQ.value
  }
}
