package com.amazon.device.ads;

import org.json.JSONObject;

import text.StyleTagBuilder;

public class DTBAdSize {
    public final d_2 c;
    public final int b_4;
    public JSONObject e;
    public final String d;
    public final int a;

    public DTBAdSize(int i, int i2, String str) {
        this(i, i2, d_2.DISPLAY, str, null);
        if (i != 9999 && i2 != 9999) {
        } else {
            throw new IllegalArgumentException("Invalid size passed, Please use DTBInterstitialAdSize for interstitial ads.");
        }
    }

    public boolean a() {
        return this.c.equals(d_2.INTERSTITIAL);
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
        return StyleTagBuilder.concat(stringBuilder, this.d, "]");
    }

    public DTBAdSize(int i, int i2, d_2 adType, String str, JSONObject jSONObject) {
        if (i < 0 || i2 < 0 || q0_2.k(str)) {
            throw new IllegalArgumentException("Invalid parameter(s) passed to DTBAdSize constructor.");
        }
        this.a = i;
        this.b_4 = i2;
        this.c = adType;
        this.d = str;
        this.e = null;
    }

    public static final class b_2 extends DTBAdSize {
        public b_2(int i, int i2, String str) {
            super(i, i2, d_2.VIDEO, str, null);
        }
    }

    public static final class a_2 extends DTBAdSize {
        public a_2(String str) {
            super(9999, 9999, d_2.INTERSTITIAL, str, null);
        }
    }
}
