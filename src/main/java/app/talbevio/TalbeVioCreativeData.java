/*
 * Adds three button URLs to the news creative data and writes them into its JSON form.
 */
package app.talbevio;

import app.news.NewsCreativeData;
import org.json.JSONException;
import org.json.JSONObject;

public class TalbeVioCreativeData extends NewsCreativeData {

    public String buttonImageUrl;
    public String buttonClickUrl;
    public String buttonImpressionUrl;


    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // The image URL is always written, while the impression and click URLs are written
            // only when non-null. After a JSONException, the stack trace is printed and the partly
            // filled object is still returned.
            json.put("btnImgUrl", buttonImageUrl);

            if (buttonImpressionUrl != null) {
                json.put("gBIU", buttonImpressionUrl);
            }
            if (buttonClickUrl != null) {
                json.put("gBCU", buttonClickUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("[TalbeVioCreativeData: ButtonImageUrl=%s, ButtonImpressionUrl=%s, ButtonClickUrl=%s, %s]",
                buttonImageUrl, buttonImpressionUrl, buttonClickUrl, super.toString());
    }
}
