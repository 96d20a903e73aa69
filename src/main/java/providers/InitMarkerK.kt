package providers

/** Carries a constant that [HeartbeatApiProvider] reads before creating the API. */
public interface InitMarkerK {
  /**
   * Always 0. Reading it runs this companion's initialization and nothing else.
   */
  public companion object {
    @JvmField
    public val value: Int = 0
  }
}
