/*
 * Parses the manual-news config. It creates TalbeVioData items, sets displayMode to ALL_ON_OPEN,
 * and fills each item's show policy and placement policies from the "sP" and "pP" keys after the
 * superclass has applied its own settings.
 */
package app.talbevio;

import app.news.NewsDataParser;
import app.news.NewsItem;
import app.news.NewsLoadMode;
import app.promo.PromoCreativeData;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppLog;
import org.json.JSONArray;
import org.json.JSONObject;

public class TalbeVioDataParser extends NewsDataParser {

    public DecodeLock defaultShowPolicy = DecodeLock.ROLL_RIGHT;

    public TalbeVioDataParser() {
        displayMode = NewsLoadMode.ALL_ON_OPEN;
    }

    @Override
    public NewsItem createNews() {
        return new TalbeVioData();
    }

    /**
     * Reads the show policy and the placement policies from the config.
     *
     * @param data TalbeVioData object to which config must be applied
     * @param dynamicConfig a config from JSON
     * @param requiredKeys passed on to the super-class
     */
    @Override
    public void applyConfig(NewsItem data, JSONObject dynamicConfig, List<PromoCreativeData> requiredKeys) {
        super.applyConfig(data, dynamicConfig, requiredKeys);

        TalbeVioData talbeVioData = (TalbeVioData) data;

        // optString never returns null, so the null check below always passes; a missing or
        // unmatched value keeps defaultShowPolicy.
        String showPolicy = dynamicConfig.optString("sP");
        JSONArray placementPolicies = dynamicConfig.optJSONArray("pP");

        // "pP" may hold an array, a single object or a single string; an object or a string is
        // wrapped into a one-element array.
        if(null == placementPolicies) {
            JSONObject placementPolicyObject = dynamicConfig.optJSONObject("pP");
            if(null != placementPolicyObject) {
                placementPolicies = new JSONArray();
                placementPolicies.put(placementPolicyObject);
            }
            else {
                // The null fallback keeps a missing key as null, so the default list is used
                // below.
                String placementPolicy = dynamicConfig.optString("pP", null);
                if (null != placementPolicy) {
                    placementPolicies = new JSONArray();
                    placementPolicies.put(placementPolicy);
                }
            }
        }

        DecodeBuffer placementPoliciesDefault = DecodeBuffer.DEFAULT;

        List<DecodeBuffer> placementPoliciesList = new ArrayList<>(1);

        // With no "pP" key at all, the list holds only DEFAULT.
        if(null == placementPolicies) {
            placementPoliciesList.add(placementPoliciesDefault);
        }
        else {
            try {
                for (int i = 0; i < placementPolicies.length(); i++) {
                    // Entries are matched as text and unmatched entries are skipped. For example,
                    // ["pause","x","end"] gives [PAUSE, END], while an array with no matching
                    // entry gives an empty list rather than DEFAULT.
                    String policy = placementPolicies.optString(i);
                    switch (policy) {
                        case "default":
                            placementPoliciesList.add(placementPoliciesDefault);
                            break;

                        case "pause":
                            placementPoliciesList.add(DecodeBuffer.PAUSE);
                            break;

                        case "end":
                            placementPoliciesList.add(DecodeBuffer.END);
                            break;
                    }
                }
            }
            catch (Exception e) {
                // On failure, the policies added so far are kept and still stored on the item.
                AppLog.exception("TalbeVioDataParser", "Failed to parse placement policy", e);
            }
        }

        // Only "roll-right" and "none" change the policy; any other text keeps defaultShowPolicy,
        // which starts as ROLL_RIGHT.
        DecodeLock displayPolicy = defaultShowPolicy;

        if(null != showPolicy) {
            switch (showPolicy) {
                case "roll-right":
                    displayPolicy = DecodeLock.ROLL_RIGHT;
                    break;

                case "none":
                    displayPolicy = DecodeLock.NONE;
                    break;
            }
        }

        talbeVioData.showPolicy = displayPolicy;
        talbeVioData.placementPolicies = placementPoliciesList;
    }
}
