/*
 * Analytics events for the ad display flow. Each constructor fixes an event name and a category
 * string, then maps its own arguments onto the ten positional slots of the AdEvent2 constructor.
 * Detail slots are filled either by AdSdkInfo builders or by the local buildHbDetails JSON helper.
 * The static reportFailure turns an exception into a tracked event through the app's analytics
 * service.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.type.AdEvent2;
import ad.type.AdType;

import app.ads.AppServices;

import ads.marker.LoggerProvider;

import sdk.AdSdkInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDisplayEvent extends AdEvent2 {

    /**
     * Does nothing when appServices or its analyticsService is null; otherwise it tracks the
     * three-string "navidad-factory-not-loaded" event with the status, the exception's simple
     * class name, and a JSON object holding the message.
     */
    public static void reportFailure(AppServices appServices, Exception e, String status) {
        if (appServices != null && appServices.analyticsService != null) {
            String str = e.getClass().getSimpleName();
            String localizedMessage = e.getMessage();
            JSONObject jSONObject = new JSONObject();
            try {
                // A null message makes org.json drop the key, so the payload becomes "{}"; a
                // JSONException is only printed, and the event is still sent with whatever was
                // built.
                jSONObject.put("message", localizedMessage);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            appServices.analyticsService.track(new AdDisplayEvent(status, str, jSONObject.toString()));
        }
    }

    /**
     * The final flag is true only when the request's type contains BANNER, MREC or NATIVE; for an
     * interstitial request it is false.
     */
    public AdDisplayEvent(AdUnits request, String status, Long eventTimeMillis, int analyticsContext, String adNetwork, Long adDuration, Long adDurationMillis, AdSdkInfo adSdkInfo) {
        super(
            "ad-shown-callback",
            "navidad",
            request.getId(),
            status,
            eventTimeMillis,
            (long) analyticsContext,
            null,
            adSdkInfo.buildShowDetails(adNetwork, adDuration),
            adDurationMillis,
            Boolean.valueOf(request.getType().contains(AdType.BANNER, AdType.MREC, AdType.NATIVE))
        );
    }

    /**
     * Debug event for a selector start: adDuration goes into the time slot, and the details come
     * from buildSelectorDetails for the given network.
     */
    public AdDisplayEvent(AdUnits request, Long adDuration, String adNetwork, AdSdkInfo adSdkInfo) {
        super(
            "ad-selector-started",
            "navidad-debug",
            request.getId(),
            null,
            adDuration,
            null,
            null,
            adSdkInfo.buildSelectorDetails(adNetwork),
            null,
            ((Boolean)true)
        );
    }

    /**
     * Used by reportFailure: the first string fills the id slot, and the other two fill the
     * seventh and eighth slots, with no time or context values.
     */
    public AdDisplayEvent(String status, String reportTimestamp, String reportCount) {
        super(
            "navidad-factory-not-loaded",
            "navidad-special",
            status,
            null,
            null,
            null,
            reportTimestamp,
            reportCount,
            null,
            ((Boolean)true)
        );
    }

    /**
     * The int isBidding is widened to long for the sixth slot, and winPrice fills the ninth; the
     * detail JSON is built from extras plus the optional creative and campaign ids.
     */
    public AdDisplayEvent(AdUnits request, String status, Long startTimeMillis, int isBidding, String adNetwork, Long adDurationMillis, Long winPrice, Map extras, AdSdkInfo adSdkInfo, String s, String s1) {
        super(
            "hb-loader-loaded",
            "navidad-hb",
            request.getId(),
            status,
            startTimeMillis,
            (long) isBidding,
            null,
            buildHbDetails(adSdkInfo, extras, adNetwork, adDurationMillis, s, s1),
            winPrice,
            ((Boolean)true)
        );
    }

    public AdDisplayEvent(AdUnits request) {
        super(
            "ad-off-screen",
            "navidad-debug",
            request.getId(),
            null,
            null,
            null,
            null,
            null,
            null,
            ((Boolean)true)
        );
    }

    public AdDisplayEvent(AdUnits request, Long eventTimeMillis, String requestExtras) {
        super(
            "ad-selection-start-failed",
            "navidad",
            request.getId(),
            null,
            eventTimeMillis,
            null,
            requestExtras,
            null,
            null,
            ((Boolean)true)
        );
    }

    /**
     * The constructor passes adDurationMillis as requestId, so the output looks like
     * {"hb":{...extras,"creativeId":"c1"},"adSelectorId":"netA","requestId":1500}.
     */
    private static String buildHbDetails(AdSdkInfo adSdkInfo, Map extras, String adNetwork, Long requestId, String s, String s1) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject(extras);
            // Null creative or campaign ids are left out of the hb object rather than written as
            // null.
            if (s != null) {
                jSONObject2.put("creativeId", s);
            }
            if (s1 != null) {
                jSONObject2.put("campaignId", s1);
            }
            jSONObject.put("hb", jSONObject2);
            jSONObject.put("adSelectorId", adNetwork);
            jSONObject.put("requestId", requestId);
        } catch (JSONException e) {
            LoggerProvider.getLogger();
        }
        return jSONObject.toString();
    }

}
