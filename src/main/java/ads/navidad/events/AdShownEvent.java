/*
 * Builds the "ad-shown" analytics event from a request, timing values and show details.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;

import ad.type.AdEvent2;
import ad.type.AdType;

import sdk.AdSdkInfo;

public class AdShownEvent extends AdEvent2 {

    /**
     * The final flag is true only for INTERSTITIAL, REWARDED or AUTO_NEWS request types, the
     * complement of the banner-style check in the shown-callback event.
     */
    public AdShownEvent(AdUnits request, String status, Long eventTimeMillis, int analyticsContext, String adNetwork, Long adDuration, Long adDurationMillis, AdSdkInfo adSdkInfo) {
        super(
            "ad-shown",
            "navidad",
            request.getId(),
            status,
            eventTimeMillis,
            (long) analyticsContext,
            null,
            adSdkInfo.buildShowDetails(adNetwork, adDuration),
            adDurationMillis,
            Boolean.valueOf(request.getType().contains(AdType.INTERSTITIAL, AdType.REWARDED, AdType.AUTO_NEWS))
        );
    }

}
