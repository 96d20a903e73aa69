// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.query.AdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public final Map<Class<?>, Bundle> networkExtras;
    public final Map<String, List<String>> customTargeting;
    public final AdInfo adInfo;
    public final String adString;

    protected AdRequest(AbstractBuilder<?> builder) {
        this.networkExtras = builder.networkExtras;
        this.customTargeting = builder.customTargeting;
        this.adInfo = builder.adInfo;
        this.adString = builder.adString;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return networkExtras.get(adapterClass); }

    public abstract static class AbstractBuilder<T extends AbstractBuilder<T>> {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        final Map<String, List<String>> customTargeting = new HashMap<>();
        AdInfo adInfo;
        String adString;

        protected Map<String, List<String>> customTargetingMap() { return customTargeting; }

        @SuppressWarnings("unchecked")
        public T addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return (T) this;
        }

        /** The creative a server-side auction returned, loaded instead of a fresh request. */
        @SuppressWarnings("unchecked")
        public T setAdString(String adString) {
            this.adString = adString;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return (T) this;
        }
    }

    public static class Builder extends AbstractBuilder<Builder> {
        public AdRequest build() { return new AdRequest(this); }
    }
}
