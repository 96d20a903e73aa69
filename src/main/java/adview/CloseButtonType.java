/*
 * IMAGE is the style that makes BaseAdView2 show its button.
 */
package adview;

/**
 * How a full-screen ad view shows its close button.
 */
public enum CloseButtonType {
    IMAGE
}
