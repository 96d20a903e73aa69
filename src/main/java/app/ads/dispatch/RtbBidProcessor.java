/*
 * Turns an RTB auction into one bid record and then drives that bid's creative through a renderer.
 * parseRtbResponse enriches the request, sends it through the injected requester, scans the seat
 * bids and copies the first usable bid, or an error, into a BidInfo that it always returns.
 * prepareRenderer attaches the activity, callback and bid to a Disposable, then loads the creative
 * from the bid's markup or from its notice URL. showRenderer is called afterwards on the same
 * Disposable and creates the view from the activity stored there.
 */
package app.ads.dispatch;

import ad.type.AdType;
import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import app.factory.FactoryImplementation;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import app.runtime.TaskExecutor;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import app.rtb.BidInfo;
import app.rtb.RtbBidRequester;
import app.rtb.RtbFetcher;
import app.rtb.RtbResult;
import app.rtb.UrlFetchTask;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.SdkErrorCode;
import app.ads.presenter.AdPresenterCallback;
import app.ads.presenter.AdViewCallback;
import app.ads.presenter.Disposable;
import app.ads.presenter.Size;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.slf4j.Logger;
import almemex.AdUnitConfig;
import rtb.DeviceRequestEnricher;
import rtb.RequestEnricher;
import rtb.RtbBidderConfig;
import rtb.RtbRequestEnricher;

public class RtbBidProcessor {

    // Network client instance
    public RtbBidRequester networkClient;

    public RtbBidProcessor(RtbBidRequester networkClient) {
        this.networkClient = networkClient;
    }

    /**
     * Builds the RTB request for the given ad type and payload, sends it and turns the response
     * into a winning context, or into one that carries the error.
     * */
    public BidInfo parseRtbResponse(Context context, AdType adType, String adapterName, RtbAdapterPayload payload,
                                            Size adSize, String placement,
                                            FactoryImplementation integrationType,
                                            RtbBidderConfig bidderConfig, @Nullable
                                                    AdUnitConfig adUnitConfig) {
        // Only server-to-server integrations add device data to the request. For any other
        // integration type this list stays empty.
        List<RequestEnricher> defaultEnrichers = new ArrayList<>();
        if (integrationType == FactoryImplementation.S2S) {
            defaultEnrichers.add(new DeviceRequestEnricher(bidderConfig, context, payload.getBidders()));
        }
        // Test mode is on only when the payload returns TRUE; a null flag counts as off.
        RtbRequestEnricher enricher = new RtbRequestEnricher(
                Boolean.TRUE.equals(payload.isTestMode()),
                bidderConfig,
                context,
                payload,
                adSize,
                adType,
                defaultEnrichers,
                placement,
                integrationType);

        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerForType(adType);

        // The fetcher targets the payload's server URL. The timeout comes from the ad unit config
        // when there is one; otherwise null is passed.
        RtbResult rtbResult = networkClient.requestBid(new RtbFetcher(payload.getServerUrl(),
                        context),
                enricher, payload, (adUnitConfig != null ? Long.valueOf(adUnitConfig.getTimeoutMillis()) : null));

        // Code used for every no-bid outcome found while parsing a body that did arrive.
        SdkErrorCode finalError = SdkErrorCode.NO_FILL;
        logger = LoggerProvider.getLogger();
        // A new record is returned on every path, so callers tell success from failure by whether
        // error is null.
        BidInfo bidInfo = new BidInfo();
        // Getting no result at all counts as an internal SDK error, not as a no-fill.
        if (rtbResult == null) {
            logger = LoggerProvider.getLogger();
            bidInfo.error = new AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR, "Rtb response is null.");
            logger = LoggerProvider.getLogger();
        } else if (rtbResult.error != null) {

            logger = LoggerProvider.getLogger();
            String errorMessage = rtbResult.error.message;

            // A request error is passed on unchanged, so the caller sees the requester's own code
            // and message.
            bidInfo.error = rtbResult.error;
            logger = LoggerProvider.getLogger();

        } else {
            // This branch runs only when error is null, and it reads body without a null check.
            // requestId ties the extras built below to this auction.
            List<RtbResponseBody.SeatBid> seatBids = rtbResult.body.getSeatBid();
            String requestId = rtbResult.body.getId();
            rtbResult.body.getBidId();
            // Left as soon as a usable bid is found or a seat bid has no bids
            unit:
            {
                // Seat bids are scanned in response order. An empty seat bid met before any usable
                // bid stops the scan with NO_FILL, even if later seat bids hold bids.
                for (RtbResponseBody.SeatBid seatBid : seatBids) {
                    List<RtbResponseBody.SeatBid.Bid> bids = seatBid.getBid();
                    if (bids.size() == 0) {
                        logger = LoggerProvider.getLogger();
                        bidInfo.error = new AdErrorInfo(finalError, "Missing bid in RTB response.");
                        logger = LoggerProvider.getLogger();
                        break unit;
                    }
                    // A bid is usable only when it has ext, prebid, targeting, an hb_bidder value
                    // and a bidder payload stored under that bidder name. Any gap skips to the
                    // next bid.
                    for (RtbResponseBody.SeatBid.Bid bid : bids) {
                        RtbResponseBody.SeatBid.Bid.Ext ext = bid.getExt();
                        if (ext == null) {
                            continue;
                        }
                        RtbResponseBody.SeatBid.Bid.Ext.Prebid prebid = ext.getPrebid();
                        if (prebid == null) {
                            continue;
                        }

                        Map<String, Object> targeting = prebid.getTargeting();
                        if (targeting == null) {
                            continue;
                        }
                        String revenuePartner = (String) targeting.get("hb_bidder");
                        if (revenuePartner == null) {
                            continue;
                        }
                        // The extras are built before the bidder lookup below, so they are also
                        // computed for a bid that is later skipped. revenuePartner is added on top
                        // of what the enricher returns.
                        Map<String, String> extras = enricher.createBidExtras(targeting, bid, requestId);
                        extras.put("revenuePartner", revenuePartner);

                        String impressionId = null;
                        // Without an hb_cache_id key the impression id stays null.
                        if (targeting.containsKey("hb_cache_id")) {
                            impressionId = (String) targeting.get("hb_cache_id");
                        }

                        // The bidder name from targeting must be a key in the payload's bidder
                        // map. This guarantees that bidderPayload is non-null on success, which
                        // the success branch below relies on.
                        RtbBidderPayload rtbBidderPayload = (RtbBidderPayload) enricher.payload.getBidders().get(revenuePartner);
                        if (rtbBidderPayload == null) {
                            continue;
                        }

                        // A missing exp leaves the record's expiration time as it was.
                        if (bid.getExp() != null) {
                            bidInfo.expirationTime = bid.getExp();
                        }

                        bidInfo.price = bid.getPrice();
                        bidInfo.extras = extras;
                        bidInfo.placement = enricher.unitId;
                        bidInfo.seatBid = seatBid;
                        bidInfo.bidderPayload = rtbBidderPayload;
                        // Validity is counted from now in milliseconds. For example, a valid
                        // period of 300 seconds gives now plus 300000.
                        bidInfo.validUntil = System.currentTimeMillis() + enricher.payload.getHbValidPeriodSeconds().intValue() * 1000;
                        bidInfo.impressionId = impressionId;
                        bidInfo.baseUrl = enricher.payload.getEventTrackingUrl();

                        // The map is created only when BidInfo has not already set one up.
                        if (bidInfo.headers == null) {
                            bidInfo.headers = new HashMap<>();
                        }

                        // Every targeting value is cast to String and wrapped in a one-item list,
                        // so a value that is not a String throws ClassCastException. Keys already
                        // present are overwritten.
                        for (Map.Entry<String, Object> entry : targeting.entrySet()) {
                            bidInfo.headers.put(entry.getKey(), Arrays.asList((String) entry.getValue()));
                        }
                        bidInfo.partnerVersion = enricher.bidderConfig.getAppVersion(enricher.context);

                        bidInfo.partnerName = "ExampleStudio";
                        bidInfo.campaignId = bid.getCId();
                        bidInfo.creativeId = bid.getCrId();
                        bidInfo.revenuePartner = revenuePartner;
                        // Both conditions are needed: OM must be enabled as TRUE, not null, and
                        // the bid's api field must equal 7.
                        if (Boolean.TRUE.equals(enricher.payload.isOmEnabled()) && bid.getApi() == 7) {
                            bidInfo.fullscreen = true;
                        }

                        // Markup and impression URLs overwrite the record only when they are
                        // present, so absent fields keep their earlier values.
                        String adm = bid.getAdm();
                        if (adm != null) {
                            bidInfo.responseId = adm;
                        }

                        List<String> impressions = prebid.getImpressions();
                        if (impressions != null) {
                            bidInfo.urls = impressions;
                        }

                        logger = LoggerProvider.getLogger();
                        // Leaves the labelled block, which skips the missing-prebid error below.
                        break unit;
                    }
                }
                // Reached when no usable bid was found in any seat bid, including when the seat
                // bid list is empty.
                logger = LoggerProvider.getLogger();
                bidInfo.error = new AdErrorInfo(finalError, "Missing prebid data in RTB response.");
                logger = LoggerProvider.getLogger();
            }
        }

        // On this branch bidderPayload is non-null, because bidInfo is filled only after the
        // bidder lookup succeeded.
        if (bidInfo.error == null) {
            logger = LoggerProvider.getLogger();
            AdMarker.markerForType(adType);

            logger = LoggerProvider.getLogger();
            AdMarker.markerForType(adType);
            bidInfo.bidderPayload.getNetworkId();

            // Serialises the headers to JSON. A NullPointerException thrown there is caught, so
            // the bid is still returned.
            if (bidInfo.headers != null)
                try {
                    logger = LoggerProvider.getLogger();
                    new JSONObject(bidInfo.headers).toString();

                } catch (NullPointerException e) {
                    logger = LoggerProvider.getLogger();
                    e.getMessage();

                }
        }  else {
            logger = LoggerProvider.getLogger();
            AdMarker.markerForType(adType);
            // error is non-null on this branch, so reading its code cannot fail because error is
            // missing.
            String errorDescription = bidInfo.error.errorCode.value;

        }

        return bidInfo;
    }

    /**
     * Loads the winning creative into the renderer, either from the markup of the bid
     * or from its notice URL.
     */
    public void prepareRenderer(Disposable disposable, BidInfo bidInfo, Activity activity, AdPresenterCallback dListener) {
        LoggerProvider.getLogger();
        // Only a weak reference is kept, so the Disposable does not keep the activity alive.
        // showRenderer has to handle the reference being cleared.
        disposable.activityRef = new WeakReference<>(activity);
        disposable.callback = dListener;
        // The bid is stored on the Disposable before loading starts, so its callbacks can reach
        // it.
        disposable.viewHolder = bidInfo;

        // bidInfo.seatBid must be non-null; parseRtbResponse sets it only for a successful bid.
        RtbResponseBody.SeatBid.Bid bid = bidInfo.seatBid.getWinningBid();

        // Markup takes priority over the notice URL. With adm present, the creative is loaded
        // directly, together with the bidder's rendering control map and the fullscreen flag set
        // during parsing.
        if (bid != null && bid.getAdm() != null) {
            final String impId = bid.getId();
            disposable.loadAd(bid.getAdCreative(), bidInfo.bidderPayload.getInterstitialRenderingControlMap(),
                    disposable.placement, activity, dListener, bidInfo.fullscreen, bidInfo.partnerName,
                    bidInfo.partnerVersion);
            LoggerProvider.getLogger();
        } else {
            if (bid != null && bid.getNUrl() != null) {
                String nUrl = bid.getNUrl();
                RtbFetcher fetcher = disposable.client;
                TaskExecutor executor = disposable.eventBus;
                // The callback is set before the task is submitted, so the fetched result reaches
                // this Disposable. The task runs on the Disposable's own executor.
                fetcher.callback = disposable;
                executor.submit(new UrlFetchTask(nUrl), fetcher.fetchCallback, 15000L, null);
                LoggerProvider.getLogger();
            } else {
                // No winning bid, or a bid with neither markup nor notice URL, is reported to the
                // presenter callback as an internal error.
                dListener.onError(SdkErrorCode.SDK_INTERNAL_ERROR, "Bid cant be null.");
                LoggerProvider.getLogger();
            }
        }
    }

    /**
     * Shows the loaded renderer in the activity it was prepared with.
     */
    public void showRenderer(Disposable disposable, AdViewCallback eListener) {
        LoggerProvider.getLogger();

        // activityRef must already be set, which prepareRenderer does. A cleared reference means
        // the activity has been garbage-collected.
        Activity activity = disposable.activityRef.get();
        // Stored before createView, so view events raised during creation reach the listener.
        disposable.viewCallback = eListener;
        if (activity != null) {
            disposable.adapter.createView(activity);
        } else {
            // Without an activity no view is created, and the failure goes to the view listener as
            // OTHER.
            eListener.onAdEvent(AdErrorCode.OTHER, "Activity null");
        }
    }
}
