/*
 * Describes ad configuration as a tree of serializable values: the top-level config holds ad
 * units, each ad unit maps keys to format defaults, and each format default lists per-network
 * settings. The top-level object is built only through its builder. The builder supplies a
 * one-hour refresh interval, a one-minute retry interval and an empty tracking id list unless
 * callers override them. The nested types take their values through constructors and keep them in
 * public final fields, though several constructor arguments are dropped. Network settings derive a
 * parameter map and a payload from the RTB payload, and fall back to zero when no bid price is
 * set.
 */
package com.ixtenix.inventory.navidad.o7.config;

import androidx.annotation.Keep;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@Keep
public class NavidAdConfig implements Serializable {

    /**
     * These fields are public and not final, so they stay mutable after build, and the lists are
     * not copied.
     */
    public List<AdUnit> adUnits;
    public Long refreshIntervalSeconds;
    public Long retryIntervalSeconds;
    public List<String> eventTrackingEids;

    /**
     * Private, so instances come only from NavidAdConfigBuilder.build.
     */
    private NavidAdConfig(List<AdUnit> adUnits, Long refreshIntervalSeconds, Long retryIntervalSeconds,
            List<String> eventTrackingEids) {
        this.adUnits = adUnits;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.retryIntervalSeconds = retryIntervalSeconds;
        this.eventTrackingEids = eventTrackingEids;
    }

    public static NavidAdConfigBuilder builder() {
        return new NavidAdConfigBuilder();
    }

    /**
     * Converts by multiplying by 1000, so 3600 seconds gives 3600000. Auto-unboxing throws
     * NullPointerException if the interval is null, which happens when null was passed to the
     * builder.
     */
    public Long getRefreshIntervalMilliseconds() {
        return refreshIntervalSeconds * 1000;
    }

    /**
     * Same conversion as the refresh interval: the builder default of 60 gives 60000.
     */
    public Long getRetryIntervalMilliseconds() {
        return retryIntervalSeconds * 1000;
    }

    public static class NavidAdConfigBuilder implements Serializable {
        /**
         * Left null unless adUnits is called, and build passes that null through.
         */
        public List<AdUnit> adUnits;
        /**
         * The defaults of one hour for refresh and one minute for retry apply when the matching
         * setters are not called.
         */
        public Long refreshIntervalSeconds = 3600L;
        public Long retryIntervalSeconds = 60L;
        /**
         * Starts empty rather than null, so build yields a non-null list unless null is set
         * explicitly.
         */
        public List<String> eventTrackingEids = new ArrayList<>();

        public NavidAdConfigBuilder adUnits(List<AdUnit> adUnits) {
            this.adUnits = adUnits;
            return this;
        }

        public NavidAdConfigBuilder configRefreshInterval(Long refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public NavidAdConfigBuilder configRetryInterval(Long retryIntervalSeconds) {
            this.retryIntervalSeconds = retryIntervalSeconds;
            return this;
        }

        public NavidAdConfigBuilder globalTrackingEids(List<String> eventTrackingEids) {
            this.eventTrackingEids = eventTrackingEids;
            return this;
        }

        /**
         * Passes the builder's references straight to the config, so the lists set here are
         * shared, not copied.
         */
        public NavidAdConfig build() {
            return new NavidAdConfig(adUnits, refreshIntervalSeconds, retryIntervalSeconds, eventTrackingEids);
        }

        @Override
        public String toString() {
            // Shows the builder's current values, with the intervals in seconds.
            return new StringBuilder("NavidAdConfig.NavidAdConfigBuilder(adUnits=").append(adUnits)
                    .append(", refresh time (s)=").append(refreshIntervalSeconds)
                    .append(", retry time (s)=").append(retryIntervalSeconds)
                    .append(", eventTrackingEids=").append(eventTrackingEids).append(")").toString();
        }

    }

    /**
     * Width and height are Integer parameters unboxed into int fields, so a null for either throws
     * NullPointerException during construction.
     */
    public static class AdSize implements Serializable {
        public final String label;
        public final int width;
        public final int height;

        public AdSize(String label, Integer width, Integer ignoredValue, Integer height) {
            this.label = label;
            this.width = width;
            // Only checked for null; the value is not kept.
            ignoredValue.intValue();
            this.height = height;
        }
    }

    public static class AdUnit implements Serializable {
        public final String adUnitId;
        public final String adUnitName;
        public final AdSize size;
        public final Map<String, AdFormatDefaults> adapterConfigs;
        public final boolean enabled;

        /**
         * defaultNetworkPriority is accepted but not stored.
         */
        public AdUnit(
                String adUnitId,
                String adUnitName,
                AdSize size,
                Map<String, AdFormatDefaults> adapterConfigs,
                Integer defaultNetworkPriority,
                boolean enabled
        ) {
            this.adUnitId = adUnitId;
            this.adUnitName = adUnitName;
            this.size = size;
            this.adapterConfigs = adapterConfigs;
            this.enabled = enabled;

        }

    }

    /**
     * Format-level sizes and refresh time in seconds, which network settings fall back to, plus
     * the networks and event ids for the format.
     */
    public static class AdFormatDefaults implements Serializable {
        public final String name;
        public final int priority;
        public final int width;
        public final int height;
        public final int maxSize;
        public final int refreshSeconds;
        public final Object extra;

        public final List<AdNetworkSettings> networks;
        public final List<String> eventIds;

        public AdFormatDefaults(
                String name,
                int priority,
                int width,
                int height,
                int maxSize,
                int refreshSeconds,
                int ignoredValue,
                int tag,
                int resName,
                Object o,
                List<AdNetworkSettings> networks,
                List<String> eventIds
        ) {
            this.name = name;
            this.priority = priority;
            this.width = width;
            this.height = height;
            this.maxSize = maxSize;
            this.refreshSeconds = refreshSeconds;
            // Always set to null, whatever o holds. ignoredValue, tag, resName and o are not kept.
            this.extra = null;
            this.networks = networks;
            this.eventIds = eventIds;
        }

    }

    /**
     * Width, height and maxHeight are boxed so that null can mean no override; the Smaato factory
     * resolves such nulls against the format defaults.
     */
    public static class AdNetworkSettings implements Serializable {
        public final boolean testMode;
        public final String appId;
        public final String networkName;
        public final String adUnitId;
        public final String placementId;
        public final Integer width;
        public final Integer maxHeight;
        public final Integer height;
        public final List<String> keywords;
        public final Map<String, String> extras;
        public final RtbAdapterPayload rtbPayload;
        public final Double bidPrice;
        public final Double bidFloor;
        public final String currency;
        public final boolean useExternalParams;
        public final AdAdapterType adapterType;
        public final Map<String, Map<String, String>> nestedParams;

        // w is accepted but not stored.
        public AdNetworkSettings(
                String placementId,
                String adUnitId,
                String appId,
                String networkName,
                boolean testMode,
                Integer width,
                Integer w,
                Integer height,
                Integer maxHeight,
                List<String> keywords,
                Map<String, String> extras,
                RtbAdapterPayload rtbPayload,
                Double bidPrice,
                Double bidFloor,
                String currency,
                boolean useExternalParams,
                AdAdapterType adapterType,
                Map<String, Map<String, String>> nestedParams
        ) {
            this.placementId = placementId;
            this.adUnitId = adUnitId;
            this.testMode = testMode;
            this.appId = appId;
            this.networkName = networkName;
            this.width = width;
            this.height = height;
            this.maxHeight = maxHeight;
            this.keywords = keywords;
            // A null extras map is replaced by an empty HashMap, so extras is never null after
            // construction.
            this.extras = extras == null ? new HashMap<>() : extras;
            this.rtbPayload = rtbPayload;
            this.bidPrice = bidPrice;
            this.bidFloor = bidFloor;
            this.currency = currency;
            this.useExternalParams = useExternalParams;
            this.adapterType = adapterType;
            this.nestedParams = nestedParams;
        }

        /**
         * Returns the RTB payload as a map.
         *
         * @return the payload map
         */
        public Map<String, Object> toParameterMap() {
            // Unlike getPayload, this does not substitute an empty payload, so rtbPayload must be
            // non-null here.
            return this.rtbPayload.toMap();
        }

        /**
         * Returns the RTB payload, or an empty one when none is set.
         *
         * @return the rtb adapter payload
         */
        public RtbAdapterPayload getPayload() {
            // When no payload is set, this builds a fresh empty one on each call and does not
            // store it, so changes to it are not kept in these settings.
            return this.rtbPayload == null ? new RtbAdapterPayload() : this.rtbPayload;
        }

        /**
         * Returns the bid price, or 0 when none is set.
         *
         * @return the bid price
         */
        public double getBidPriceOrZero() {
            // For example, a null bidPrice yields 0.0 and 1.5 yields 1.5.
            return this.bidPrice != null ? this.bidPrice : 0.0;

        }

    }
}
