/*
 * Holds per-bidder settings and derives the consent and privacy values that RtbRequestEnricher
 * writes into a bid request. The legislation and app-context services are taken from AppServices
 * at construction. getConsentFlag and buildBidderFlags read tracking consent from the legislation
 * service, for one network or for every bidder in a payload, and getAppVersion reads the host
 * package version.
 */
package rtb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import java.util.HashMap;
import java.util.Map;

import app.ads.AppServices;

import app.verification.PrivacyRegulation;

import app.verification.TrackingConfig;

import ads.marker.LoggerProvider;

import app.ads.spi.AppContextService;

import app.ads.spi.LegislationService;

public class RtbBidderConfig {
    /**
     * Must be non-null for getConsentFlag, which throws IllegalStateException otherwise;
     * buildBidderFlags dereferences it without that check.
     */
    public LegislationService networkConfig;
    public AppContextService adConfig;

    public String networkId;

    public boolean consentEnabled;
    public Map<String, Object> extras;
    public Double bidFloor;

    public RtbBidderConfig(AppServices appServices, String bidderId, boolean isConsentEnabled, Map<String, Object> extras, Double bidFloor) {
        this.networkConfig = appServices.legislationService;
        this.adConfig = appServices.appContextService;
        this.networkId = bidderId;
        this.consentEnabled = isConsentEnabled;
        this.extras = extras;
        this.bidFloor = bidFloor;
    }

    public Map<String, Object>  getExtras() {
        return extras;
    }

    /**
     * Returns null when the package is not found or the package info is null, so callers must
     * accept a null version.
     */
    public String getAppVersion(Context context) {
        String result = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (pkgInfo != null) {
                result = pkgInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays null
            LoggerProvider.getLogger();
        }
        return result;
    }

    /**
     * Returns 0 only when consentEnabled and this network's tracking config are both enabled, and
     * 1 otherwise; buildBidderFlags maps the same condition to 1.
     */
    public int getConsentFlag() {
        if (networkConfig == null) {
            throw new IllegalStateException();
        }
        TrackingConfig tracking = networkConfig.getAdNetworkConsent(networkId);
        return consentEnabled && tracking.enabled ? 0 : 1;
    }

    /**
     * Returns null unless the current jurisdiction equals privacyRegulation. Otherwise each
     * bidder's network id maps to 1 when consentEnabled and that network's tracking are enabled,
     * else 0. Bidders sharing a network id collapse into one entry, and the last one iterated
     * wins.
     */
    public Map<String, Integer> buildBidderFlags(PrivacyRegulation privacyRegulation,
                                                 Map<String, RtbBidderPayload> bidders) {
        Map<String, Integer> privacyFlags = null;
        if (networkConfig.getJurisdiction() == privacyRegulation) {
            privacyFlags = new HashMap<>();
            for (Map.Entry<String, RtbBidderPayload> network : bidders.entrySet()) {
                TrackingConfig tracking = networkConfig.getAdNetworkConsent(network.getValue().getNetworkId());
                int gdprFlag = consentEnabled && tracking.enabled ? 1 : 0;
                privacyFlags.put(network.getValue().getNetworkId(), gdprFlag);
            }
        }
        return privacyFlags;
    }

}
