/*
 * Fills PromoCreativeData objects from compact JSON keys, checks their required fields and passes
 * results to registered NewsResultListener objects. Subclasses supply the empty creative through
 * createCreative. parseCreative then writes the base fields and casts the same object to
 * NewsCreativeData for the news-specific ones, and validate enforces the required fields
 * afterwards. The default image positions and button color apply whenever the JSON omits or
 * misspells those values. Listener lists are copied under the list's own lock before any callback
 * runs.
 */
package app.news;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.checks.Preconditions;
import app.promo.ImagePosition;
import app.promo.PromoCreativeData;

public abstract class AdFactory {

    public ImagePosition defaultBackgroundPosition;

    public ImagePosition defaultOverlayPosition;

    /**
     * Raw list holding NewsResultListener objects. Each read here synchronizes on the list itself
     * and casts the elements to that type, so any other element type fails with
     * ClassCastException.
     */
    public final List listeners;

    public ButtonColor defaultButtonColor;

    public AdFactory() {
        ImagePosition imagePosition = ImagePosition.TOP;
        this.defaultBackgroundPosition = imagePosition;
        this.defaultOverlayPosition = imagePosition;
        this.listeners = new ArrayList();
        this.defaultButtonColor = ButtonColor.LIGHT_PURPLE;
    }

    public final void notifyComplete(final JSONObject jSONObject, final Exception exc) {
        // Callbacks run on a snapshot taken under the lock, so the lock is not held while
        // listeners run, and changes to the list during a round do not affect it.
        ArrayList arrayList = new ArrayList();
        synchronized (this.listeners) {
            arrayList.addAll(this.listeners);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((NewsResultListener) it.next()).onComplete(jSONObject, exc);
        }
    }

    public abstract PromoCreativeData createCreative();

    /**
     * i is stored as the creative's position. Missing string keys read as empty strings through
     * optString, except vU, which reads as null so that validate can tell there is no video.
     */
    public void parseCreative(final PromoCreativeData newsCreativeData, JSONObject jSONObject, final int i) {
        final String optString = jSONObject.optString("id");
        final long optLong = jSONObject.optLong("ts");
        final String optString2 = jSONObject.optString("bIU");
        final ImagePosition d2 = parsePosition(jSONObject.optString("bIP"), this.defaultBackgroundPosition);
        final String optString3 = jSONObject.optString("oIU");
        final ImagePosition d3 = parsePosition(jSONObject.optString("oIP"), this.defaultOverlayPosition);
        final String optString4 = jSONObject.optString("iU");
        final String optString5 = jSONObject.optString("cU");
        final String optString6 = jSONObject.optString("aU");
        final String optString7 = jSONObject.optString("vU", null);
        newsCreativeData.creativeId = optString;
        newsCreativeData.position = i;
        // A ts of 0 or a missing ts leaves timestamp as it was, and validate rejects it if it is
        // still null.
        if (optLong != 0) {
            newsCreativeData.timestamp = new Date(optLong);
        }
        newsCreativeData.backgroundImageUrl = optString2;
        newsCreativeData.backgroundImagePosition = d2;
        newsCreativeData.overlayImageUrl = optString3;
        newsCreativeData.overlayImagePosition = d3;
        newsCreativeData.impressionUrl = optString4;
        newsCreativeData.clickUrl = optString5;
        newsCreativeData.actionUrl = optString6;
        newsCreativeData.videoUrl = optString7;
        // The base fields are already written before this cast, so a creative that is not
        // NewsCreativeData fails here half filled.
        final NewsCreativeData newsCreativeData2 = (NewsCreativeData) newsCreativeData;
        final int optInt = jSONObject.optInt("nID");
        final String optString8 = jSONObject.optString("aAId");
        String optString9 = jSONObject.optString("bT");
        final String optString10 = jSONObject.optString("bTy");
        String optString11 = jSONObject.optString("cVM");
        final boolean optBoolean = jSONObject.optBoolean("oBC", false);
        String buttonText = null;
        // The button text arrives Base64 encoded.
        if (!android.text.TextUtils.isEmpty(optString9)) {
            // The decoded bytes are read as UTF-8. If decoding throws, every listener's onFailure
            // gets the JSON and the exception, buttonText stays null and parsing carries on.
            try {
                buttonText = new String(Base64.decode(optString9, 0), Charset.forName("UTF-8"));
            } catch (Exception e2) {
                ArrayList arrayList = new ArrayList();
                synchronized (this.listeners) {
                    arrayList.addAll(this.listeners);
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((NewsResultListener) it.next()).onFailure(jSONObject, e2);
                }
            }
        }
        // Matching is exact and case sensitive. An empty, unknown or differently cased bTy such as
        // "Cobalt" keeps the default color, while "cobalt" gives COBALT.
        ButtonColor buttonColor = this.defaultButtonColor;
        if (optString10 != null) {
            switch (optString10) {
                case "lightpurple":
                    buttonColor = ButtonColor.LIGHT_PURPLE;
                    break;
                case "lavender":
                    buttonColor = ButtonColor.LAVENDER;
                    break;
                case "cobalt":
                    buttonColor = ButtonColor.COBALT;
                    break;
                case "burgundy":
                    buttonColor = ButtonColor.BURGUNDY;
                    break;
                case "orange":
                    buttonColor = ButtonColor.ORANGE;
                    break;
                case "purple":
                    buttonColor = ButtonColor.PURPLE;
                    break;
                case "yellow":
                    buttonColor = ButtonColor.YELLOW;
                    break;
                case "red":
                    buttonColor = ButtonColor.RED;
                    break;
                case "cyan":
                    buttonColor = ButtonColor.CYAN;
                    break;
                case "gold":
                    buttonColor = ButtonColor.GOLD;
                    break;
                case "gray":
                    buttonColor = ButtonColor.GRAY;
                    break;
                case "lime":
                    buttonColor = ButtonColor.LIME;
                    break;
                case "rose":
                    buttonColor = ButtonColor.ROSE;
                    break;
                case "azure":
                    buttonColor = ButtonColor.AZURE;
                    break;
                case "black":
                    buttonColor = ButtonColor.BLACK;
                    break;
                case "grass":
                    buttonColor = ButtonColor.GRASS;
                    break;
                case "magenta":
                    buttonColor = ButtonColor.MAGENTA;
                    break;
                case "nobutton":
                    buttonColor = ButtonColor.NO_BUTTON;
                    break;
                default:
                    break;
            }
        }
        // panoramicView is true only for a cVM of exactly "panoramicView". Any other value,
        // including the empty string from a missing key, gives false.
        boolean z = optString11 != null ? optString11.equals("panoramicView") : false;
        newsCreativeData2.newsId = optInt;
        newsCreativeData2.advertisedAppId = optString8;
        newsCreativeData2.buttonText = buttonText;
        newsCreativeData2.buttonType = buttonColor;
        newsCreativeData2.panoramicView = z;
        newsCreativeData2.onlyButtonClickable = optBoolean;
    }

    /**
     * Returns the matching position for "top", "center" or "bottom", and the given default for
     * null or any other text. A missing key arrives as "" and so yields the default.
     */
    public ImagePosition parsePosition(String str, ImagePosition imagePosition) {
        return str == null ? imagePosition : str.equals("top") ? ImagePosition.TOP : str.equals("center") ? ImagePosition.CENTER : str.equals("bottom") ? ImagePosition.BOTTOM : imagePosition;
    }

    public void validate(PromoCreativeData newsCreativeData) {
        // Meant to run after parseCreative; it only checks fields and changes nothing.
        Preconditions.checkNotNull(newsCreativeData.timestamp, "timestamp must be defined");
        // A background image is required only when there is no video URL, so with vU present an
        // empty bIU passes.
        if (newsCreativeData.videoUrl == null) {
            Preconditions.checkNotEmpty(newsCreativeData.backgroundImageUrl, "backgroundImageUrl must not be empty");
        }
        Preconditions.checkNotEmpty(newsCreativeData.creativeId, "id must not be empty");
        Preconditions.checkNotEmpty(newsCreativeData.clickUrl, "clickUrl must not be empty");
    }
}
