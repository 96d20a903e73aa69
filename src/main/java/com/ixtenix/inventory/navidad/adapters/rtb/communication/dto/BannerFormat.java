/*
 * Holds one width and height pair that Moshi writes under the short OpenRTB keys w and h. Both
 * fields are final, so a format never changes after construction.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * One banner size an OpenRTB banner impression accepts.
 */
@Keep
public class BannerFormat {

    @Json(name = "w")
    private final int width;

    @Json(name = "h")
    private final int height;

    public BannerFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
