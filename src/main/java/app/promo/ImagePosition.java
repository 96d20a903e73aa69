/*
 * Three placement values that PromoCreativeData keeps for its background and overlay images.
 */
package app.promo;

public enum ImagePosition {
    TOP,
    CENTER,
    BOTTOM;
}
