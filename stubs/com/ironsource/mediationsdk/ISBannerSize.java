// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50, "BANNER");
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250, "RECTANGLE");

    private final int width;
    private final int height;
    private final String description;

    public ISBannerSize(int width, int height) {
        this(width, height, "CUSTOM");
    }

    private ISBannerSize(int width, int height, String description) {
        this.width = width;
        this.height = height;
        this.description = description;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getDescription() { return description; }
}
