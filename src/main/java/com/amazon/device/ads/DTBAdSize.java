/*
 * Describes an ad slot with two non-negative size values, an ad type and a non-empty slot
 * identifier, all checked in the five-argument constructor. The three-argument form makes a
 * display size and rejects the 9999 marker, which only the interstitial subclass passes. The video
 * subclass only fixes the type.
 */
package com.amazon.device.ads;

import org.json.JSONObject;

public class DTBAdSize {
    public final AdType c;
    public final int b_4;
    public JSONObject e;
    public final String d;
    public final int a;

    public DTBAdSize(int i, int i2, String str) {
        this(i, i2, AdType.DISPLAY, str, null);
        // This check runs after delegation, so the general validation has already passed; either
        // value being 9999 is then rejected.
        if (i != 9999 && i2 != 9999) {
        } else {
            throw new IllegalArgumentException("Invalid size passed, Please use DTBInterstitialAdSize for interstitial ads.");
        }
    }

    public boolean a() {
        return this.c.equals(AdType.INTERSTITIAL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DTBAdSize dTBAdSize = (DTBAdSize) obj;
        // After the exact-class check, only the two size values are compared; ad type and slot
        // identifier are ignored.
        if (this.b_4 != dTBAdSize.b_4) {
            return false;
        }
        if (this.a != dTBAdSize.a) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, e.g. b_4 50 and a 320 give (50+31)*31+320 = 2831.
        return ((this.b_4 + 31) * 31) + this.a;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(this.a);
        stringBuilder.append("");
        stringBuilder.append(this.b_4);
        stringBuilder.append(", adType=");
        stringBuilder.append(this.c);
        stringBuilder.append(", slotUUID=");
        return stringBuilder.append(this.d).append("]").toString();
    }

    public DTBAdSize(int i, int i2, AdType adType, String str, JSONObject jSONObject) {
        if (i < 0 || i2 < 0 || DtbCommonUtils.isNullOrEmpty(str)) {
            throw new IllegalArgumentException("Invalid parameter(s) passed to DTBAdSize constructor.");
        }
        this.a = i;
        this.b_4 = i2;
        this.c = adType;
        this.d = str;
        this.e = null;
    }

    public static final class DTBVideo extends DTBAdSize {
        public DTBVideo(int i, int i2, String str) {
            super(i, i2, AdType.VIDEO, str, null);
        }
    }

    public static final class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String str) {
            super(9999, 9999, AdType.INTERSTITIAL, str, null);
        }
    }
}
