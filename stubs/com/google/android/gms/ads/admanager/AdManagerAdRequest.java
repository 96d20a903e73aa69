// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.AbstractBuilder<Builder> {
        public Builder addCustomTargeting(String key, String value) {
            List<String> values = new ArrayList<>();
            values.add(value);
            return addCustomTargeting(key, values);
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargetingMap().put(key, values);
            return this;
        }

        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
