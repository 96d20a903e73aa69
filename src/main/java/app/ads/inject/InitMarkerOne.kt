/*
 * Exposes a companion constant BASE_INDEX with the value 0, reachable as InitMarkerOne.BASE_INDEX.
 */
package app.ads.inject

interface InitMarkerOne {

    companion object {
        val BASE_INDEX = 0
    }
}
