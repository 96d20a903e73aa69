/*
 * Builds JSON detail strings for ads analytics. Each public builder passes alternating keys and
 * values to details, which writes observerId first and then the pairs. A single process-wide
 * instance with a random UUID backs current and currentObserverId.
 */
package sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Details that every ads core analytics event carries: the session of the ads core (one observer
 * id per process) plus the values of the event, written as a JSON string.
 */
public class AdSdkInfo {
    /**
     * Created when the class loads, so every event in one process shares this id.
     */
    private static final AdSdkInfo CURRENT = new AdSdkInfo(UUID.randomUUID().toString());

    public final String observerId;

    /**
     * Any other id can be given here; current always returns the random one.
     */
    public AdSdkInfo(String observerId) {
        this.observerId = observerId;
    }

    public static AdSdkInfo current() {
        return CURRENT;
    }

    public static String currentObserverId() {
        return CURRENT.observerId;
    }

    public String buildShowDetails(String adSelectorId, Long duration) {
        // For example, buildShowDetails("sel", null) produces only observerId and adSelectorId,
        // because the null duration is skipped.
        return details("adSelectorId", adSelectorId, "duration", duration);
    }

    public String buildSelectorDetails(String adSelectorId) {
        return details("adSelectorId", adSelectorId);
    }

    public String buildFailureDetails(String adSelectorId, Long duration, String message, String customMessage,
                                      String customReason, Double price) {
        return details("adSelectorId", adSelectorId, "duration", duration, "message", message,
                "customMessage", customMessage, "customReason", customReason, "price", price);
    }

    public String buildRequestedDetails(String adSelectorId, Long duration, Boolean bidding, String revenuePartner,
                                        Double price, String creativeId, String campaignId, Double score,
                                        Double adjustedScoreFactor) {
        return details("adSelectorId", adSelectorId, "duration", duration, "bidding", bidding,
                "revenuePartner", revenuePartner, "price", price, "creativeId", creativeId,
                "campaignId", campaignId, "score", score, "adjustedScoreFactor", adjustedScoreFactor);
    }

    public String buildRequestDetails(Object reason, Long requestId) {
        return details("reason", reason, "requestId", requestId);
    }

    /**
     * Pairs of key and value; a null value leaves its key out.
     */
    private String details(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("observerId", observerId);
            // The loop stops before a trailing key that has no value: seven items give pairs at 0,
            // 2 and 4, and item 6 is ignored.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // A key that is not a String makes the cast throw ClassCastException, which this
                // catch does not handle; every caller here passes string literals.
                json.putOpt((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
            // putOpt only throws for non-finite numbers, which are left out.
        }
        return json.toString();
    }
}
