/*
 * Builds the payload for each auction-related event and hands it, with its AdUnitEvent, to the
 * report methods inherited from reporting.BaseEventReporter, which is constructed with the owning
 * AdUnitEventManager.
 */
package com.ironsource.mediationsdk.adunit.events;

import ads.metrics.ErrorType;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AuctionEventReporter extends reporting.BaseEventReporter {
    public AuctionEventReporter(AdUnitEventManager manager) {
        super(manager);
    }

    public final void reportAuctionRequest() {
        report(AdUnitEvent.AUCTION_REQUEST);
    }

    public final void reportAuctionSuccess(long duration) {
        Map<String, Object> data = new HashMap<>();
        data.put("duration", duration);
        reportWithData(AdUnitEvent.AUCTION_SUCCESS, data);
    }

    /**
     * duration and errorCode are always included, but "reason" is added only when
     * TextUtils.isEmpty is false, so a null or "" reason leaves the key out.
     */
    public final void reportAuctionFailed(long duration, int error, String reason) {
        Map<String, Object> data = new HashMap<>();
        data.put("duration", duration);
        data.put("errorCode", error);
        if (!TextUtils.isEmpty(reason)) {
            data.put("reason", reason);
        }
        reportWithData(AdUnitEvent.AUCTION_FAILED, data);
    }

    /**
     * The id goes under "ext1", the same key reportWaterfallResult uses for the matching result
     * event.
     */
    public final void reportWaterfallRequest(String id) {
        Map<String, Object> data = ErrorType.singletonMap("ext1", id);
        reportWithData(AdUnitEvent.AUCTION_REQUEST_WATERFALL, data);
    }

    public final void reportWaterfallResult(String id) {
        Map<String, Object> data = ErrorType.singletonMap("ext1", id);
        reportWithData(AdUnitEvent.AUCTION_RESULT_WATERFALL, data);
    }

    public final void reportAdUnitCapped(String auctionId) {
        Map<String, Object> data = ErrorType.singletonMap("auctionId", auctionId);
        reportWithData(AdUnitEvent.AD_UNIT_CAPPED, data);
    }
}
