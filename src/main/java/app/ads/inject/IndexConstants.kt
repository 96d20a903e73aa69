package app.ads.inject

object IndexConstants {
    /**
     * Always 0, because the run block returns idx rather than ConstantSource's value.
     */
    @JvmField
    val BASE_INDEX: Int = run {
        val idx = 0
        // Touches ConstantSource so that it is initialized together with this holder
        ConstantSource.BASE_INDEX
        idx
    }
}
