/*
 * Contract for producing a bid result from a fetcher, an enricher, an adapter payload and a
 * session id.
 */
package app.rtb;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import rtb.RequestEnricher;

public interface RtbBidRequester {
    RtbResult requestBid(RtbFetcher fetcher, RequestEnricher enricher, RtbAdapterPayload rtbAdapterPayload, Long sessionId);
}
