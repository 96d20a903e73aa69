// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.nio.charset.StandardCharsets;

/** The signal string a server-side bid request carries: here, the format and package encoded. */
public class QueryInfo {
    private final String query;
    private final AdFormat adFormat;

    QueryInfo(String query, AdFormat adFormat) {
        this.query = query;
        this.adFormat = adFormat;
    }

    public String getQuery() { return query; }
    public AdFormat getAdFormat() { return adFormat; }

    public static void generate(final Context context, final AdFormat adFormat, AdRequest request, final QueryInfoGenerationCallback callback) {
        MobileAds.postToMain(() -> {
            if (context == null || adFormat == null) {
                callback.onFailure("Invalid request: context and ad format are required.");
                return;
            }
            // The query is built locally from the format, package name and a timestamp; the SDK's
            // query is an opaque signal the SDK generates.
            String raw = adFormat.name() + ":" + context.getPackageName() + ":" + System.nanoTime();
            callback.onSuccess(new QueryInfo(Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), adFormat));
        });
    }
}
