/*
 * Mirrors InitMarkerFour.BASE_INDEX; the value is copied once, when this object is first
 * initialized.
 */
package app.ads.inject

object PageIndexBase {
    val BASE_INDEX: Int = InitMarkerFour.BASE_INDEX
}
