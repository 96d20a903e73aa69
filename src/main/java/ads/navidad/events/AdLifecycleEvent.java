/*
 * Analytics events for load failure, completion, request, selector finish, show and hb request
 * filtering. Constructors pass fixed names and categories to AdEvent2, with the final flag always
 * true. Several map their arguments to slots in an order that differs from their parameter names,
 * so each slot's source should be checked before any caller is changed.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.type.AdEvent2;

import sdk.AdSdkInfo;

public class AdLifecycleEvent extends AdEvent2 {

    /**
     * winPrice fills the time slot and analyticsContext the ninth slot; buildFailureDetails
     * receives requestDuration, winPriceMillis, s, s1, s2 and analyticsData in that order, while
     * analyticsData2 and analyticsData3 are not used here.
     */
    public AdLifecycleEvent(AdUnits request, String status, Long winPrice, int adDuration, String adNetwork, String requestDuration, Long winPriceMillis, Long analyticsContext, Double analyticsData, AdSdkInfo adSdkInfo, String s, String s1, String s2) {
        super(
            "ad-load-failed",
            "navidad",
            request.getId(),
            status,
            winPrice,
            (long) adDuration,
            adNetwork,
            adSdkInfo.buildFailureDetails(requestDuration, winPriceMillis, s, s1, s2, analyticsData),
            analyticsContext,
            ((Boolean)true)
        );
    }

    public AdLifecycleEvent(AdUnits request, String status, Long adDuration, int hAdDuration, String adNetwork, Long adDurationMillis, Long winPrice, AdSdkInfo adSdkInfo) {
        super(
            "ad-completed",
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
     * The nine request values, from adNetwork through analyticsData3, are forwarded unchanged to
     * buildRequestedDetails; the ninth slot stays null.
     */
    public AdLifecycleEvent(AdUnits request, String status, Long requestDuration, int hAdDuration, String adNetwork, Long adDurationMillis, Boolean isBidding, String s, Double analyticsData, AdSdkInfo adSdkInfo, String s1, String s2, Double analyticsData2, Double analyticsData3) {
        super(
            "ad-requested",
            "navidad",
            request.getId(),
            status,
            requestDuration,
            (long) hAdDuration,
            null,
            adSdkInfo.buildRequestedDetails(adNetwork, adDurationMillis, isBidding, s, analyticsData, s1, s2, analyticsData2, analyticsData3),
            null,
            ((Boolean)true)
        );
    }

    /**
     * requestExtras fills the seventh slot, and the selector details for adNetwork fill the
     * eighth.
     */
    public AdLifecycleEvent(AdUnits request, Long eventTimeMillis, String requestExtras, String adNetwork, AdSdkInfo adSdkInfo) {
        super(
            "ad-selector-finished",
            "navidad-debug",
            request.getId(),
            null,
            eventTimeMillis,
            null,
            requestExtras,
            adSdkInfo.buildSelectorDetails(adNetwork),
            null,
            ((Boolean)true)
        );
    }

    public AdLifecycleEvent(AdUnits request) {
        super(
            "ad-show",
            "navidad",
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
     * hbAdNetwork goes into the status slot and isBiddingStr into the seventh; the details are
     * built from isReqFiltered and requestId.
     */
    public AdLifecycleEvent(AdUnits request, String hbAdNetwork, Long startTimeMillis, String isBiddingStr, String isReqFiltered, Long requestId, AdSdkInfo adSdkInfo) {
        super(
            "hb-loader-request-filtered",
            "navidad-debug",
            request.getId(),
            hbAdNetwork,
            startTimeMillis,
            null,
            isBiddingStr,
            adSdkInfo.buildRequestDetails(isReqFiltered, requestId),
            null,
            ((Boolean)true)
        );
    }

}
