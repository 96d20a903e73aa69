/*
 * Turns ad-unit events into numeric event ids and sends them with merged parameters. The
 * constructor fills two per-instance tables, one for interstitial and one for rewarded video, each
 * mapping an AdUnitEvent to a pair of ids. It then builds the helper event objects, handing each
 * of them this manager. reportEvent picks the table by adUnit and the id by source, drops the
 * event when the id is -1, merges provider data with caller data into a JSONObject and passes it
 * to the sender chosen at construction. release clears the data provider and helpers, but
 * reportEvent still runs afterwards, without provider data.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.DefaultEventSenderFactory;
import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.mediationsdk.events.EventSender;
import com.ironsource.mediationsdk.events.RewardedEventSenderFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdUnitEventManager {
    // Event ids reported for an ad unit event; -1 means the event is not reported
    public final class EventCodes {
        /**
         * Id that reportEvent sends when the manager's source is MEDIATION.
         */
        public int mMediationCode;
        /**
         * Id that reportEvent sends for any source other than MEDIATION, which in practice is
         * PROVIDER.
         */
        public int mProviderCode;

        public EventCodes(int mediationCode, int providerCode) {
            mMediationCode = mediationCode;
            mProviderCode = providerCode;
        }
    }

    /**
     * Selects which of the two ids in an EventCodes pair reportEvent uses for every event of this
     * manager.
     */
    public enum AdSource {
        MEDIATION,
        PROVIDER
    }

    /**
     * Only INTERSTITIAL and REWARDED_VIDEO have lookup branches in reportEvent, so for any other
     * ad unit, OFFERWALL included, no id is found and nothing is sent.
     */
    public IronSource.AD_UNIT adUnit;
    public AdSource source;
    /**
     * May be null. When set, its getEventData(event) result forms the base of every payload, and
     * caller data is laid over it. release sets it to null.
     */
    public EventDataProvider dataProvider;
    /**
     * Both tables are built in every instance whatever the ad unit, but reportEvent reads only the
     * one matching adUnit. An event missing from that table is treated the same as an id of -1.
     */
    public Map<AdUnitEvent, EventCodes> interstitialCodes, rewardedCodes;
    public EventSender eventSender;

    public AuctionEvents auctionEvents;
    public AuctionEventReporter auctionReporter;

    public SessionEvents sessionEvents;
    public PlacementEvents placementEvents;
    public LifecycleEvents lifecycleEvents;
    public LoadEvents loadEvents;

    public AdUnitEventManager(IronSource.AD_UNIT au, AdSource s, EventDataProvider provider) {
        adUnit = au;
        source = s;
        dataProvider = provider;
        // Rewarded video and offerwall share the rewarded sender, and every other ad unit,
        // interstitial included, gets the default one. The choice is made once here, so assigning
        // adUnit later does not change the sender.
        eventSender = (au.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || au.equals(IronSource.AD_UNIT.OFFERWALL)) ?
                RewardedEventSenderFactory.getInstance() : DefaultEventSenderFactory.getInstance();

        // Each pair is (mediation id, provider id). For example, LOAD_AD maps to (2001, 2002), so
        // a MEDIATION manager sends 2001 and a PROVIDER manager sends 2002. SESSION_CAPPED is (-1,
        // 2401), so only a provider manager reports it.
        interstitialCodes = new HashMap<>();
        interstitialCodes.put(AdUnitEvent.INIT_STARTED, new EventCodes(82312, -1));
        interstitialCodes.put(AdUnitEvent.INIT_ENDED, new EventCodes(82313, -1));
        interstitialCodes.put(AdUnitEvent.SESSION_CAPPED, new EventCodes(-1, 2401));
        interstitialCodes.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(2400, -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(2000, -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(2301, -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(2300, -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
        interstitialCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
        // INIT_SUCCESS and INIT_FAILED are present but hold -1 in both slots, so they are
        // suppressed for either source, exactly as if they were left out.
        interstitialCodes.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        interstitialCodes.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        interstitialCodes.put(AdUnitEvent.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
        interstitialCodes.put(AdUnitEvent.AD_OPENED, new EventCodes(-1, 2005));
        interstitialCodes.put(AdUnitEvent.AD_CLOSED, new EventCodes(-1, 2204));
        interstitialCodes.put(AdUnitEvent.AD_CLICKED, new EventCodes(-1, 2006));
        interstitialCodes.put(AdUnitEvent.LOAD_AD, new EventCodes(2001, 2002));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(2110, 2200));
        interstitialCodes.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 2213));
        interstitialCodes.put(AdUnitEvent.SHOW_AD, new EventCodes(2100, 2201));
        interstitialCodes.put(AdUnitEvent.SHOW_AD_FAILED, new EventCodes(2111, 2203));
        interstitialCodes.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(2303, -1));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(2320, 2020));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(2321, -1));
        interstitialCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(2322, -1));
        // The per-instance token entries and the troubleshoot entries carry the same id in both
        // slots, so they are reported identically whichever source the manager has.
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(2021, 2021));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(2022, 2022));
        interstitialCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(2023, 2023));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(82010, 82010));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(82011, 82011));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(82074, 82074));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(82075, 82075));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000, 88000));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
        interstitialCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));

        // Uses the same (mediation, provider) layout as the interstitial table. Events present
        // only here, such as AD_VISIBLE, AD_STARTED, AD_REWARDED, the availability changes and
        // SHOW_AD_CHANCE, are never sent by an interstitial manager. For example, SHOW_AD_FAILED
        // gives 1113 for MEDIATION and 1202 for PROVIDER.
        rewardedCodes = new HashMap<>();
        rewardedCodes.put(AdUnitEvent.INIT_STARTED, new EventCodes(81312, -1));
        rewardedCodes.put(AdUnitEvent.INIT_ENDED, new EventCodes(81313, -1));
        rewardedCodes.put(AdUnitEvent.SESSION_CAPPED, new EventCodes(-1, 1401));
        rewardedCodes.put(AdUnitEvent.PLACEMENT_CAPPED, new EventCodes(1400, -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_REQUEST, new EventCodes(1300, -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_SUCCESS, new EventCodes(1302, -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_FAILED, new EventCodes(1301, -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
        rewardedCodes.put(AdUnitEvent.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));
        rewardedCodes.put(AdUnitEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        rewardedCodes.put(AdUnitEvent.INIT_FAILED, new EventCodes(-1, -1));
        rewardedCodes.put(AdUnitEvent.AD_VISIBLE, new EventCodes(-1, 1206));
        rewardedCodes.put(AdUnitEvent.AD_OPENED, new EventCodes(-1, 1005));
        rewardedCodes.put(AdUnitEvent.AD_CLOSED, new EventCodes(-1, 1203));
        rewardedCodes.put(AdUnitEvent.AD_STARTED, new EventCodes(-1, 1204));
        rewardedCodes.put(AdUnitEvent.AD_ENDED, new EventCodes(-1, 1205));
        rewardedCodes.put(AdUnitEvent.AD_CLICKED, new EventCodes(-1, 1006));
        rewardedCodes.put(AdUnitEvent.AD_REWARDED, new EventCodes(-1, 1010));
        rewardedCodes.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111, 1207));
        rewardedCodes.put(AdUnitEvent.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112, 1208));
        rewardedCodes.put(AdUnitEvent.LOAD_AD, new EventCodes(1000, 1001));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_SUCCESS, new EventCodes(1003, 1002));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_FAILED, new EventCodes(-1, 1200));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(1220, 1212));
        rewardedCodes.put(AdUnitEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 1213));
        rewardedCodes.put(AdUnitEvent.SHOW_AD, new EventCodes(1100, 1201));
        rewardedCodes.put(AdUnitEvent.SHOW_AD_CHANCE, new EventCodes(-1, 1209));
        rewardedCodes.put(AdUnitEvent.SHOW_AD_FAILED, new EventCodes(1113, 1202));
        rewardedCodes.put(AdUnitEvent.AD_UNIT_CAPPED, new EventCodes(1303, -1));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKEN, new EventCodes(1320, 1020));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(1321, -1));
        rewardedCodes.put(AdUnitEvent.COLLECT_TOKENS_FAILED, new EventCodes(1322, -1));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(1021, 1021));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(1022, 1022));
        rewardedCodes.put(AdUnitEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(1023, 1023));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(81010, 81010));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(81011, 81011));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060, 81060));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061, 81061));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070, 81070));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071, 81071));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(81074, 81074));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(81075, 81075));
        // A repeated put with the same event replaces the earlier entry, so the table still holds
        // one pair per event.
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000, 88000));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318, 81318));
        rewardedCodes.put(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317, -1));

        // The helpers are built last, so each one receives a manager whose tables, sender and data
        // provider are already assigned.
        sessionEvents = new SessionEvents(this);
        placementEvents = new PlacementEvents(this);
        auctionEvents = new AuctionEvents(this);
        auctionReporter = new AuctionEventReporter(this);
        lifecycleEvents = new LifecycleEvents(this);
        loadEvents = new LoadEvents(this);
    }

    /**
     * The timestamp is passed unchanged into EventData. The data argument may be null or empty,
     * and in either case only provider data, if any, is sent.
     */
    public final void reportEvent(AdUnitEvent adUnitEvent, Map<String, Object> data, long timestamp) {
        // -1 stays in place when the ad unit has no table, when the event is not in the table, or
        // when the lookup throws.
        int eventId = -1;
        try {
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialCodes.containsKey(adUnitEvent)) {
                EventCodes codes = interstitialCodes.get(adUnitEvent);
                // For example, an interstitial PROVIDER manager reporting LOAD_AD_SUCCESS gets
                // (2004, 2003) here and picks 2003.
                eventId = AdSource.MEDIATION.equals(source) ? codes.mMediationCode : codes.mProviderCode;
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedCodes.containsKey(adUnitEvent)) {
                EventCodes codes = rewardedCodes.get(adUnitEvent);
                eventId = AdSource.MEDIATION.equals(source) ? codes.mMediationCode : codes.mProviderCode;
            }
        } catch (Exception e) {
            // A failure during the lookup is only printed. eventId is assigned as the branch's
            // last step, so it is still -1 and the method returns below.
            e.printStackTrace();
        }

        // The method returns before any payload is built, so the data provider is not queried for
        // suppressed events.
        if (-1 == eventId) {
            return;
        }

        // Provider data goes in first and caller data second, so on a shared key the caller's
        // value wins. For example, if both supply "reason", the caller's reason is the one sent.
        Map<String, Object> params = new HashMap<>();
        if (null != dataProvider) {
            params.putAll(dataProvider.getEventData(adUnitEvent));
        }
        if (null != data && !data.isEmpty()) {
            params.putAll(data);
        }

        // The merged map becomes the JSON parameters of the event, and sending is left entirely to
        // the sender picked in the constructor.
        EventData eventData = new EventData(eventId, timestamp, new JSONObject(params));
        eventSender.sendEvent(eventData);
    }

    /**
     * Only the data provider and the helper references are cleared. The tables, sender, adUnit and
     * source stay, so a later reportEvent still sends ids, carrying just the caller's data. Code
     * that reads a helper field after this gets null.
     */
    public final void release() {
        dataProvider = null;
        auctionEvents = null;
        auctionReporter = null;
        sessionEvents = null;
        placementEvents = null;
        lifecycleEvents = null;
        loadEvents = null;
    }
}
