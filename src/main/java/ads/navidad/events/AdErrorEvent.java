/*
 * Builds the navidad analytics events on top of AdEvent2, one constructor per event id. Each puts
 * the ad unit id in param1 and the event time in param3, builds the JSON data through an AdSdkInfo
 * builder and passes true as isDisabled. The overloads differ only in parameter types and order,
 * so check which one a call resolves to.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.type.AdEvent2;
import sdk.AdSdkInfo;

/**
 * A selection that could not run; the reason goes in the text slot.
 */
public class AdErrorEvent extends AdEvent2 {

    /**
     * Only this overload takes the event time before the network name. The network goes into the
     * selector details instead of param2.
     */
    public AdErrorEvent(AdUnits request, Long eventTimeMillis, String adNetwork, String reason, AdSdkInfo adSdkInfo) {
        super(
            "ad-selection-start-failed",
            "navidad",
            request.getId(),
            null,
            eventTimeMillis,
            null,
            reason,
            adSdkInfo.buildSelectorDetails(adNetwork),
            null,
            ((Boolean) true)
        );
    }

    /**
     * An ad that could not be shown, with the error code and message.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, String errorCode, String placement, Long requestId, Long duration, AdSdkInfo adSdkInfo, String message) {
        // Here param4 carries the request id, param5 the error code and elapsedTime the duration.
        super(
            "ad-show-failed",
            "navidad",
            request.getId(),
            adNetwork,
            eventTimeMillis,
            requestId,
            errorCode,
            adSdkInfo.buildFailureDetails(placement, duration, message, null, null, null),
            duration,
            ((Boolean) true)
        );
    }

    /**
     * An ad taken from storage for display, with the display strategy and how long its load took.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, int slotIndex, String strategy, String triggerType, Long loadStartedTime, long loadDuration, AdSdkInfo adSdkInfo) {
        // Uses the navidad-debug group. param4 gets the slot index widened to long, and
        // elapsedTime gets the load start time, while the load duration goes into the details.
        super(
            "ad-displayed",
            "navidad-debug",
            request.getId(),
            adNetwork,
            eventTimeMillis,
            (long) slotIndex,
            triggerType,
            adSdkInfo.buildShowDetails(strategy, loadDuration),
            loadStartedTime,
            ((Boolean) true)
        );
    }

    /**
     * An adapter load requested, with the placement it was made for.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, String placement, AdSdkInfo adSdkInfo) {
        // Leaves param4, param5 and elapsedTime null; only the placement goes into the details.
        super("ad-load-started", "navidad", request.getId(), adNetwork, eventTimeMillis, null, null,
                adSdkInfo.buildSelectorDetails(placement), null, ((Boolean) true));
    }

    /**
     * An adapter ready to show in its slot.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, int slotIndex, String placement, Long requestId, AdSdkInfo adSdkInfo) {
        // The slot index goes in param4; the placement and request id go into the request details.
        super("ad-ready", "navidad", request.getId(), adNetwork, eventTimeMillis, (long) slotIndex, null,
                adSdkInfo.buildRequestDetails(placement, requestId), null, ((Boolean) true));
    }

    /**
     * A shown ad that finished, with how long it was on screen and whether its sound was off.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, int slotIndex, String placement, Long requestId, Long duration, AdSdkInfo adSdkInfo, Boolean muted) {
        // String.valueOf on the Boolean puts "true", "false" or, for a null muted, "null" in
        // param5.
        super("ad-finished", "navidad", request.getId(), adNetwork, eventTimeMillis, (long) slotIndex,
                String.valueOf(muted), adSdkInfo.buildRequestDetails(placement, requestId), duration, ((Boolean) true));
    }

    /**
     * An adapter load that succeeded, with its load time and the bid values it carried.
     */
    public AdErrorEvent(AdUnits request, String adNetwork, Long eventTimeMillis, int slotIndex, String placement, Long requestId, Long duration, Double kvt, Double score, AdSdkInfo adSdkInfo) {
        // The details builder gets the placement, duration, kvt and score, with every other slot
        // null; the duration is also the elapsed time.
        super("ad-loaded", "navidad", request.getId(), adNetwork, eventTimeMillis, (long) slotIndex, null,
                adSdkInfo.buildRequestedDetails(placement, duration, null, null, kvt, null, null, score, null),
                duration, ((Boolean) true));
    }
}
