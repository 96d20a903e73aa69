/*
 * Converts a JSON payload's "o" entry, either an array or a single object, into a list of offer
 * records. For each offer it reads short keys with fallbacks, maps the badge name to an enum,
 * starts an icon prefetch through Picasso, and marks the offer installed when its package is on
 * the device. The resulting list is both stored in a field and returned.
 */
package com.ixtenix.ixbenia.data;

import app.ixbenia.IxbeNiaUtils;

import android.content.Context;

import androidx.annotation.Keep;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

@Keep
public class GWOfferDataParser {
    /**
     * Replaced on each parse that gets past reading "o"; after a JSON error inside the loop it
     * holds the partly filled list from that call.
     */
    private ArrayList<GWOfferData> apps;

    /**
     * Returns null on a JSON error, an empty list when "o" is missing, and otherwise one offer per
     * element. A missing or unknown badge type name becomes NONE.
     */
    public ArrayList<GWOfferData> parseData(JSONObject data, Context context) {
        try {
            // optJSONArray returns null when "o" is missing or is not an array, which leads to the
            // single-object fallback.
            JSONArray offersList = data.optJSONArray("o");
            if (offersList == null) {
                offersList = new JSONArray();
                // A single offer may also come as a plain object
                JSONObject offer = data.optJSONObject("o");
                if (offer != null) {
                    offersList.put(offer);
                }
            }
            apps = new ArrayList<>(offersList.length());
            for (int i = 0; i < offersList.length(); i++) {
                // An element that is not a JSON object throws ClassCastException here, which the
                // JSONException handler below does not catch.
                JSONObject jsonObject = (JSONObject) offersList.get(i);

                if (jsonObject != null) {
                    GWOfferData offers = new GWOfferData();
                    String appId = jsonObject.optString("aId", "");
                    String id = jsonObject.optString("id", "");
                    String actionUrl = jsonObject.optString("aU", "");
                    String clickUrl = jsonObject.optString("cU", "");
                    // Null fallbacks here and for "s" and "cP" leave those fields null when
                    // missing, unlike the empty-string fallbacks of the other text keys.
                    String imUrl = jsonObject.optString("imU", null);
                    // A missing "icU" falls back to a fixed CDN address pattern with appId filled
                    // in.
                    String iconUrl = jsonObject.optString("icU", String.format("https://cdn.studio.example/gw/%s_icon.png", appId));
                    String videoUrl = jsonObject.optString("vU", "");
                    String creativeUrl = jsonObject.optString("vcU", "");
                    String videoReward = jsonObject.optString("vR", "");
                    String name = jsonObject.optString("n", "");
                    // A missing or non-numeric "vC" gives 2.
                    int videoCap = jsonObject.optInt("vC", 2);
                    String signatureKey = jsonObject.optString("s", null);
                    String payload = jsonObject.optString("cP", null);
                    GWBaseData.BadgeType badgeType;
                    try {
                        // Locale.ENGLISH keeps the upper-casing independent of the device locale;
                        // a missing "bT" becomes "none" and so NONE.
                        badgeType = GWBaseData.BadgeType.valueOf(jsonObject.optString("bT", "none").toUpperCase(Locale.ENGLISH));
                    } catch (IllegalArgumentException e) {
                        badgeType = GWBaseData.BadgeType.NONE;
                    }

                    // fetch() loads the icon into Picasso's cache without a target, so a later
                    // display can use the cached copy; one fetch starts per offer during parsing.
                    Picasso.get().load(iconUrl).fetch();

                    // Only ever sets true here; GWData.checkItemsState later sets the flag either
                    // way.
                    if (IxbeNiaUtils.isPackageInstalled(context, appId)) {
                        offers.setInstalled(true);
                    }
                    offers.setAppId(appId);
                    offers.setId(id);
                    offers.setActionUrl(actionUrl);
                    offers.setClickUrl(clickUrl);
                    offers.setImpUrl(imUrl);
                    offers.setIconUrl(iconUrl);
                    offers.setVideoUrl(videoUrl);
                    offers.setCreativeUrl(creativeUrl);
                    offers.setVideoReward(videoReward);
                    offers.setName(name);
                    offers.setVideoCap(videoCap);
                    offers.setSignature(signatureKey);
                    offers.setPayload(payload);
                    offers.setBadgeType(badgeType);
                    apps.add(offers);
                }
            }
            return apps;
        } catch (JSONException e) {
            AppLog.error("GWOfferDataParser", "Failed to parse", e);
        }
        // Reached only after a JSONException has been logged.
        return null;
    }
}
