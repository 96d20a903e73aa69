/*
 * Wraps a native ad as a tile whose id is the ad id; getType stays null.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * The data of the native ad unit: only the ad's id.
 */
@Keep
public class GWExternalData extends GWBaseData {

    public GWExternalData(String adId) {
        setId(adId);
    }
}
