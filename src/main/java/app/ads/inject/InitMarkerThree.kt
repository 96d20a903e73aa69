/*
 * Holds a companion BASE_INDEX of 0, which InitMarkerTwo copies.
 */
package app.ads.inject

interface InitMarkerThree {
    companion object {
        val BASE_INDEX = 0
    }
}
