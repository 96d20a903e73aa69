/*
 * Holds video placement fields for Moshi, writing width, height and screen position as w, h and
 * pos, while mimes, protocols, api and skip keep their own names. Values are set by the
 * seven-argument constructor and exposed only through getters.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import java.util.List;

import com.squareup.moshi.Json;

@Keep
public class Video {

    private List<String> mimes;

    private int[] protocols;

    @Json(name = "w")
    private int width;

    @Json(name = "h")
    private int height;

    private int[] api;

    @Json(name = "pos")
    private int positionOnScreen;

    /**
     * Boxed unlike the other numeric fields, so skip can be null when the setting is absent.
     */
    private Integer skip;

    /**
     * Takes its arguments in the order the fields are declared, and stores the arrays and the list
     * without copying them.
     */
    public Video(
            List<String> mimes,
            int[] protocols,
            int width,
            int height,
            int[] api,
            int positionOnScreen,
            Integer skip
    ) {
        this.mimes = mimes;
        this.protocols = protocols;
        this.width = width;
        this.height = height;
        this.api = api;
        this.positionOnScreen = positionOnScreen;
        this.skip = skip;
    }

    public int[] getApi() {
        return api;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getMimes() {
        return mimes;
    }

    public int getPositionOnScreen() {
        return positionOnScreen;
    }

    public int[] getProtocols() {
        return protocols;
    }

    public Integer getSkip() {
        return skip;
    }

    public int getWidth() {
        return width;
    }
}
