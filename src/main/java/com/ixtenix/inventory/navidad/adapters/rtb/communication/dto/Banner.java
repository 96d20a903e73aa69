/*
 * Carries the banner part of an RTB request as a Moshi-mapped value, writing width, height and
 * screen position under the short JSON keys w, h and pos while format and api keep their own
 * names. All five fields are set once in the constructor and read back through getters.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import java.util.List;

import com.squareup.moshi.Json;

@Keep
public class Banner {

    private List<BannerFormat> format;

    /**
     * Returned as is by getApi, so callers share this same array.
     */
    private int[] api;

    @Json(name = "w")
    private int width;

    @Json(name = "h")
    private int height;

    @Json(name = "pos")
    private int positionOnScreen;

    public Banner(List<BannerFormat> format, int width, int height, int[] api, int positionOnScreen) {
        this.format = format;
        this.api = api;
        this.width = width;
        this.height = height;
        this.positionOnScreen = positionOnScreen;
    }

    public int[] getApi() {
        return api;
    }

    public List<BannerFormat> getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int getWidth() {
        return width;
    }
}
