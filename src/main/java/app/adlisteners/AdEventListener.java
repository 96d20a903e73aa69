/*
 * Callback contract for an ad unit's events: load, completion, error, click and close, plus a
 * generic named event that carries string parameters.
 */
package app.adlisteners;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Map;

public interface AdEventListener {

    void onAdLoaded(AdUnits adUnits, String creativeId);

    void onAdCompleted(AdUnits adUnits, String configRawValue, boolean showFullScreenAd);

    void onAdError(AdUnits adUnits, String creativeId, String errorPayload);

    void onAdClicked(AdUnits adUnits);

    void onAdEvent(AdUnits adUnits, String event, Map<String, String> parameters);

    void onAdClosed(AdUnits adUnits, String creativeId);

}
