/*
 * Declares a companion BASE_INDEX of 0, which PageIndexBase copies.
 */
package app.ads.inject

interface InitMarkerFour {
    companion object {
        val BASE_INDEX: Int = 0
    }
}
