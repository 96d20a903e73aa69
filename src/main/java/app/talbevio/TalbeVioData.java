/*
 * Adds a show policy and a list of placement policies to a news item, writing each one with
 * toString into both the JSON form and the description string.
 */
package app.talbevio;

import app.news.NewsItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalbeVioData extends NewsItem {

    public DecodeLock showPolicy;
    public List<DecodeBuffer> placementPolicies;

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // showPolicy must be set before this call, as applyConfig does; its toString is
            // written as text.
            json.put("shwPlcy", showPolicy.toString());
            json.put("pP", placementPoliciesJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONArray placementPoliciesJson() {
        JSONArray json = new JSONArray();

        // A null list yields an empty array rather than null, so toJson and toString both work
        // before any policies are set.
        if (placementPolicies == null) {
            return json;
        }

        try {
            for(DecodeBuffer placementPolicy: placementPolicies) {
                json.put(placementPolicy.toString());
            }
        } catch (Exception e) {
            // do nothing
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("[TalbeVioData: ShowPolicy=%s, PlacementPolicy=%s, %s]",
                showPolicy, placementPoliciesJson(), super.toString());
    }
}
