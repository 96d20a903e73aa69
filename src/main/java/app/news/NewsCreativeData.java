/*
 * Extends promo creative data with the news-specific button, app and display fields that AdFactory
 * fills, and adds them to the parent's JSON and text forms.
 */
package app.news;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo.PromoCreativeData;

public class NewsCreativeData extends PromoCreativeData {
    public int newsId;
    public String buttonText;
    public ButtonColor buttonType;
    public String advertisedAppId;
    public boolean panoramicView;
    public boolean onlyButtonClickable;
    public boolean advertisedAppInstalled;

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // The output keys differ from the keys parseCreative reads, for example nwsId here and
            // nID there, and btnTxt holds the decoded text, not Base64.
            json.put("nwsId", this.newsId);
            json.put("btnTxt", this.buttonText);
            // buttonType must be non-null here because toString is called on it.
            json.put("btnTyp", this.buttonType.toString());
            json.put("advAppId", this.advertisedAppId);
            // advAppIdInst is written only when true, so its absence means false.
            if (this.advertisedAppInstalled) {
                json.put("advAppIdInst", true);
            }
            json.put("cVM", this.panoramicView);
            json.put("oBC", this.onlyButtonClickable);
            return json;
        } catch (JSONException e) {
            // JSON errors surface as unchecked exceptions instead of a partial object.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        int i = this.newsId;
        String str = this.buttonText;
        ButtonColor buttonColor = this.buttonType;
        String str2 = this.advertisedAppId;
        boolean z = this.advertisedAppInstalled;
        boolean z2 = this.panoramicView;
        boolean z3 = this.onlyButtonClickable;
        String str3 = super.toString();
        return String.format("[NewsCreativeData: NewsId=%d, ButtonText=%s, ButtonType=%s, AdvertisedAppId=%s, IsAdvertisedAppInstalled=%b, PanoramicView=%b, OnlyButtonClickable:%b %s]", Integer.valueOf(i), str, buttonColor, str2, Boolean.valueOf(z), Boolean.valueOf(z2), Boolean.valueOf(z3), str3);
    }
}
