/*
 * Analytics events for clicks, selector stop, hb load failures, selection start, on-screen and
 * filtered requests. Every constructor hands a fixed event name and category to AdEvent2 with the
 * final flag set to true. Details come from AdSdkInfo builders, and error data from an AdErrorInfo
 * where one is given.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.type.AdEvent2;

import errors.AdErrorInfo;

import sdk.AdSdkInfo;

public class AdInteractionEvent extends AdEvent2 {

    /**
     * Click event: the int hAdDuration is widened to long for the sixth slot, and the show details
     * pair adNetwork with adDurationMillis.
     */
    public AdInteractionEvent(AdUnits request, String status, Long adDuration, int hAdDuration, String adNetwork, Long adDurationMillis, Long winPrice, AdSdkInfo adSdkInfo) {
        super(
            "ad-clicked",
            "navidad",
            request.getId(),
            status,
            adDuration,
            (long) hAdDuration,
            null,
            adSdkInfo.buildShowDetails(adNetwork, adDurationMillis),
            winPrice,
            ((Boolean)true)
        );
    }

    /**
     * requestExtras fills the seventh slot, and the selector details for adNetwork fill the
     * eighth.
     */
    public AdInteractionEvent(AdUnits request, Long startTimeMillis, String requestExtras, String adNetwork, AdSdkInfo adSdkInfo) {
        super(
            "ad-selector-stopped",
            "navidad-debug",
            request.getId(),
            null,
            startTimeMillis,
            null,
            requestExtras,
            adSdkInfo.buildSelectorDetails(adNetwork),
            null,
            ((Boolean)true)
        );
    }

    /**
     * error must be non-null, since its code's value fills the seventh slot; its message, custom
     * message and custom reason feed buildFailureDetails with a null last argument.
     */
    public AdInteractionEvent(AdUnits request, String status, Long startTimeMillis, int isBidding, String adNetwork, Long adDurationMillis, Long winPrice, AdSdkInfo adSdkInfo, AdErrorInfo error) {
        super(
            "hb-loader-load-failed",
            "navidad-hb",
            request.getId(),
            status,
            startTimeMillis,
            (long) isBidding,
            error.errorCode.value,
            adSdkInfo.buildFailureDetails(adNetwork, adDurationMillis, error.message, error.customMessage, error.customReason, null),
            winPrice,
            ((Boolean)true)
        );
    }

    public AdInteractionEvent(AdUnits request, Long eventTimeMillis) {
        super(
            "ad-selection-started",
            "navidad",
            request.getId(),
            null,
            eventTimeMillis,
            null,
            null,
            null,
            null,
            ((Boolean)true)
        );
    }

    public AdInteractionEvent(AdUnits request) {
        super(
            "ad-on-screen",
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

    /**
     * A negative newItemCount becomes null instead of a number, so -1 gives null while 3 gives 3L;
     * adNetwork goes into the seventh slot here, not into the details.
     */
    public AdInteractionEvent(AdUnits request, String status, Long reportCount, int newItemCount, String adNetwork, String adDurationMillis, Long winPrice, AdSdkInfo adSdkInfo) {
        super(
            "ad-request-filtered",
            "navidad-debug",
            request.getId(),
            status,
            reportCount,
            ((long) newItemCount >= (long)0 ? Long.valueOf((long) newItemCount) : null),
            adNetwork,
            adSdkInfo.buildRequestDetails(adDurationMillis, winPrice),
            null,
            ((Boolean)true)
        );
    }

}
