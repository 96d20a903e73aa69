/*
 * Mirrors InitMarkerThree.BASE_INDEX; the value is copied once, when this object is first
 * initialized.
 */
package app.ads.inject

object InitMarkerTwo {
    val BASE_INDEX: Int = InitMarkerThree.BASE_INDEX
}
