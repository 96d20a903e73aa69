/*
 * Builds the ad-revenue event of the navidad group, with the unit id, network, event time, slot
 * index and duration in the usual AdEvent2 slots.
 */
package ads.navidad.events;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.types.AdInfoEventData;

import ad.type.AdEvent2;
import json.JsonMapper;

/**
 * Revenue of one shown ad; the revenue details go into the data as JSON.
 */
public class AdRevenueEvent extends AdEvent2 {

    public AdRevenueEvent(AdUnits request, String adNetwork, Long eventTimeMillis, int slotIndex, Long duration, AdInfoEventData data) {
        // param5 stays null, and the data is serialized with JsonMapper as AdInfoEventData.
        super(
            "ad-revenue",
            "navidad",
            request.getId(),
            adNetwork,
            eventTimeMillis,
            (long) slotIndex,
            null,
            JsonMapper.mapper().toJson(AdInfoEventData.class, data),
            duration,
            ((Boolean) true)
        );
    }
}
