/*
 * Holds the fields of one promo creative: media and tracking URLs, two image placements, a
 * position and a timestamp. toJson turns them into a JSON object with short keys, and toString
 * turns them into a one-line description.
 */
package app.promo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCreativeData {
    public String actionUrl;
    public ImagePosition backgroundImagePosition;
    public String backgroundImageUrl;
    public String clickUrl;
    public String creativeId;
    public String impressionUrl;
    public String overlayImageUrl;
    public ImagePosition overlayImagePosition;
    public int position;
    public Date timestamp;
    public String videoUrl;

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", this.creativeId);
            // timestamp must be non-null because getTime() is called on it, and the same holds for
            // both positions below, which are written by enum name through toString().
            jSONObject.put("ts", this.timestamp.getTime());
            jSONObject.put("bckImgUrl", this.backgroundImageUrl);
            jSONObject.put("bckImgPos", this.backgroundImagePosition.toString());
            jSONObject.put("ovrImgUrl", this.overlayImageUrl);
            jSONObject.put("ovrImgPos", this.overlayImagePosition.toString());
            jSONObject.put("impUrl", this.impressionUrl);
            jSONObject.put("clkUrl", this.clickUrl);
            jSONObject.put("actUrl", this.actionUrl);
            jSONObject.put("pos", this.position);
            jSONObject.put("vUrl", this.videoUrl);
            return jSONObject;
        }
        catch (JSONException jSONException) {
            // JSONException is a checked exception; wrapping it in RuntimeException lets toJson
            // declare no exceptions while still passing the failure to the caller.
            throw new RuntimeException(jSONException);
        }
    }

    @Override
    public String toString() {
        // position is boxed to Integer to match %d. Calling timestamp.toString() means a null
        // timestamp throws NullPointerException, while other null fields simply print as "null"
        // through %s.
        Object[] objectArray = new Object[]{this.creativeId, this.position, this.timestamp.toString(), this.backgroundImageUrl, this.backgroundImagePosition, this.overlayImageUrl, this.overlayImagePosition, this.impressionUrl, this.clickUrl, this.actionUrl, this.videoUrl};
        return String.format("[PromoCreativeData: id=%s, position=%d, timestamp=%s, backgroundImageUrl=%s, backgroundImagePosition=%s, overlayImageUrl=%s, overlayImagePosition=%s, impressionUrl=%s, clickUrl=%s, actionUrl=%s, videoUrl=%s]", objectArray);
    }
}
