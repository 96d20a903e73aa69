/*
 * Holds the settings of a news ad set and its creatives, and renders them as compact JSON or as a
 * readable string. NewsPreparer reads precacheStrategy, maxConcurrentPrepare and creatives from it
 * to decide what to prepare.
 */
package app.news;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.promo.PromoCreativeData;

public class NewsData {
    public boolean landscapeMode;
    public NewsLoadMode precacheStrategy;
    /**
     * Upper bound on how many handlers NewsPreparer prepares at once unless it forces preparation.
     */
    public int maxConcurrentPrepare;
    public boolean swipingEnabled;
    public boolean closeOnClick;
    public List<PromoCreativeData> creatives;
    public boolean videoMode;
    public int cardBottomDelay;
    public boolean showAdLabel;
    public boolean remoteControl;

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            int i = this.maxConcurrentPrepare;
            // A zero limit is left out of the JSON, so a reader sees the key only when a limit is
            // set.
            if (i != 0) {
                jSONObject.put("maxConcPrep", i);
            }
            // precacheStrategy must be non-null. Otherwise toString throws NullPointerException,
            // which the JSONException handler does not catch.
            jSONObject.put("preCachStrgy", this.precacheStrategy.toString());
            jSONObject.put("swpEnbld", this.swipingEnabled);
            jSONObject.put("xClkEnbld", this.closeOnClick);
            jSONObject.put("showAdLabel", this.showAdLabel);
            // A null creative list omits cs, while an empty list writes an empty array. Each
            // element comes from that creative's own toJson.
            if (this.creatives != null) {
                JSONArray jSONArray = new JSONArray();
                for (int i2 = 0; i2 < this.creatives.size(); i2++) {
                    jSONArray.put(this.creatives.get(i2).toJson());
                }
                jSONObject.put("cs", jSONArray);
            }
            jSONObject.put("lM", this.landscapeMode);
            jSONObject.put("vM", this.videoMode);
            jSONObject.put("rC", this.remoteControl);
            jSONObject.put("cBD", this.cardBottomDelay);
        } catch (JSONException e) {
            // On a JSON error the keys written so far are returned and the later keys are missing.
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        String str;
        int i = this.maxConcurrentPrepare;
        NewsLoadMode newsLoadMode = this.precacheStrategy;
        boolean swiping = this.swipingEnabled;
        boolean closeClick = this.closeOnClick;
        boolean z = this.landscapeMode;
        boolean z2 = this.videoMode;
        Collection<PromoCreativeData> collection = this.creatives;
        // Creatives are joined with commas using their toString; null and empty lists both give an
        // empty string.
        if (collection == null || collection.isEmpty()) {
            str = "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<PromoCreativeData> it = collection.iterator();
            while (it.hasNext()) {
                sb.append("");
                sb.append(it.next());
                sb.append("");
                if (it.hasNext()) {
                    sb.append(",");
                }
            }
            str = sb.toString();
        }
        return String.format("[NewsData: MaxConcurrentPrepare=%d, PrecacheStrategy=%s, IsSwipingEnabled=%b, ShouldCloseOnClick=%b, LandscapeMode=%b, VideoMode=%b, Creatives=%s, VideoMode=%b]", Integer.valueOf(i), newsLoadMode, Boolean.valueOf(swiping), Boolean.valueOf(closeClick), Boolean.valueOf(z), Boolean.valueOf(z2), str, Boolean.valueOf(this.remoteControl));
    }
}
