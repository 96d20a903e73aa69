/*
 * Resolves the advertising identifier and the limit-ad-tracking flag, all inside the constructor.
 * It asks AdvertisingIdClient first, then reads Settings.Secure when the resulting id is null or
 * empty. The resolved id is compared with the one already stored in AdPreferences to set the new
 * or changed marker, then written there. The tracking flag replaces the stored one only when it is
 * known.
 */
package com.amazon.device.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import com.amazon.device.ads.MetricsReporter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Objects;

import text.StringBuilders;

/*
 * This class will initialize the advertising identifier using
 * the Google Play Service. If the identifier can't be retrieved that way,
 * it is read from the secure system settings.
 * If the application context is not set then an illegal argument
 * exception is thrown.
 */
public final class AdvertisingIdInitializer {  
	
    /**
     * Run this off the main thread: AdvertisingIdClient.getAdvertisingIdInfo throws
     * IllegalStateException on the main thread, which ends in the first catch below.
     */
    public AdvertisingIdInitializer() {
    	// Make sure the application context is set
    	if (AdRegistration.context == null) {
            AdConstants.logTrace("unable to initialize advertising info without setting app context");
    		throw new IllegalArgumentException("unable to initialize advertising info without setting app context");
    	}
    	
        AdConstants.logVerbose("Initializing advertising info using Google Play Service");
        GooglePlayAdvertisingData.AdvertisingIdResult result;
        // The labelled block lets the not-available catch skip the null check below and go
        // straight on with a fresh, unfilled result.
        playServices: {
            AdvertisingIdClient.Info advertisingIdInfo;
            try {
                advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdRegistration.context);
            } catch (IllegalStateException e) {
                AdConstants.logError(androidx.core.graphics.e_2.c("Retrieving the Google Play Services  caused Illegal State Exception ( be sure the call was made from a non-background thread).")
                        .append(StringUtils.exceptionToString(e)).toString());
                advertisingIdInfo = null;
            } catch (IOException e) {
                AdConstants.logError(androidx.core.graphics.e_2.c("Retrieving the Google Play Services Advertising Identifier caused an IOException.")
                        .append(StringUtils.exceptionToString(e)).toString());
                advertisingIdInfo = null;
            } catch (GooglePlayServicesNotAvailableException e) {
                AdConstants.logError(androidx.core.graphics.e_2.c("Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesNotAvailableException.")
                        .append(StringUtils.exceptionToString(e)).toString());
                // Same outcome as the null path below (an empty result that triggers the settings
                // fallback), but without the verbose log.
                result = new GooglePlayAdvertisingData.AdvertisingIdResult();
                break playServices;
            } catch (GooglePlayServicesRepairableException e) {
                AdConstants.logError(androidx.core.graphics.e_2.c("Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesRepairableException.")
                        .append(StringUtils.exceptionToString(e)).toString());
                advertisingIdInfo = null;
            }
            // The IllegalState, IO and Repairable catches leave the info null, so they all end
            // here with a result whose id and flag are not set.
            if (advertisingIdInfo == null) {
                AdConstants.logVerbose("The Google Play Services Advertising Identifier could not be retrieved.");
                result = new GooglePlayAdvertisingData.AdvertisingIdResult();
            } else {
                AdConstants.logVerbose("The Google Play Services Advertising Identifier was successfully retrieved.");
                String id = advertisingIdInfo.getId();
                boolean limitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
                AdConstants.logVerbose(androidx.core.graphics.e_2.c(" Retrieved google ad id ").append(advertisingIdInfo.getId())
                        .append(" and tracking enabled : ").append(advertisingIdInfo.isLimitAdTrackingEnabled())
                        .toString());
                result = new GooglePlayAdvertisingData.AdvertisingIdResult();
                result.advertisingId = id;
                result.limitAdTracking = limitAdTrackingEnabled;
            }
        }
        
        // The fallback also runs when Play services answered but returned an empty id.
        if (result.advertisingId == null || result.advertisingId.isEmpty()) {
            // Fall back to the identifier stored in the secure settings
            secureSettings: {
                String advertisingIdSetting;
                boolean limitAdTracking;
                try {
                    ContentResolver contentResolver = AdRegistration.context.getContentResolver();
                    // getInt without a default throws SettingNotFoundException when the key is
                    // absent. Any non-zero value counts as limited, so 1 gives true and 0 gives
                    // false.
                    int limitAdTrackingSetting = Settings.Secure.getInt(contentResolver, "limit_ad_tracking");
                    advertisingIdSetting = Settings.Secure.getString(contentResolver, "advertising_id");
                    int logLevel = AdConstants.logLevel.value;
                    limitAdTracking = limitAdTrackingSetting != 0;
                } catch (Settings.SettingNotFoundException e) {
                    e.getLocalizedMessage();
                    int logLevel = AdConstants.logLevel.value;
                    result = new GooglePlayAdvertisingData.AdvertisingIdResult();
                    break secureSettings;
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    int logLevel = AdConstants.logLevel.value;
                    result = new GooglePlayAdvertisingData.AdvertisingIdResult();
                    break secureSettings;
                }
                // Reached only when both reads succeeded; the id can still be null, because
                // getString returns null for a missing key.
                result = new GooglePlayAdvertisingData.AdvertisingIdResult();
                result.advertisingId = advertisingIdSetting;
                result.limitAdTracking = limitAdTracking;
            }

            // With still no id, a metric is reported and the result is reset, which also discards
            // any tracking flag read from settings.
            if (result.advertisingId == null || result.advertisingId.isEmpty()) {
	        	int logLevel = AdConstants.logLevel.value;
	        	MetricsReporter.logEvent(1, 2, "The Google Play Services Advertising Identifier feature is not available", null);
                result = new GooglePlayAdvertisingData.AdvertisingIdResult();
            }
        }

        String advertisingId = result.advertisingId;
        // The stored id is read before anything is written below, so the comparison sees the
        // previous run's value.
        String currentAdId = AdPreferences.getInstance().getStoredIdfa();

        // For example, stored empty and current "abc" sets the new marker; stored "abc" and
        // current "xyz" sets the changed marker; equal ids set neither.
        if (result.advertisingId != null && !StringUtils.isNullOrEmpty(advertisingId)) {
            if (StringUtils.isNullOrEmpty(currentAdId)) {
            	Objects.requireNonNull(AdPreferences.getInstance());
            	AdPreferences.putPref("amzn-dtb-adid-new", Boolean.TRUE);
                AdConstants.logVerbose("Advertising identifier is new. Idfa=" + advertisingId);
            } else if (!StringUtils.isNullOrEmpty(currentAdId) && !currentAdId.equals(advertisingId)) {
            	Objects.requireNonNull(AdPreferences.getInstance());
            	AdPreferences.putPref("amzn-dtb-adid-changed", Boolean.TRUE);
                AdConstants.logVerbose(
                                "Advertising identifier has changed. CurrentIdfa=" + advertisingId + " storedIdfa=" + currentAdId);
            }
        }

        // When nothing was resolved but an id is already stored, the new marker is set as well.
        if (result.advertisingId == null && !StringUtils.isNullOrEmpty(currentAdId)) {
        	Objects.requireNonNull(AdPreferences.getInstance());
        	AdPreferences.putPref("amzn-dtb-adid-new", Boolean.TRUE);
        }

        // Only a non-empty id is stored; otherwise the previously stored id stays in place.
        if (!StringUtils.isNullOrEmpty(advertisingId)) {
            Objects.requireNonNull(AdPreferences.getInstance());
            if (advertisingId != null) {
                AdPreferences.putPref("amzn-dtb-idfa", advertisingId);
            } else {
                AdPreferences.putPref("amzn-dtb-idfa", "");
            }
        }

        // An unknown flag leaves the stored one untouched. The remove and put are done while
        // holding the preferences instance, so other code synchronizing on it never sees them half
        // done.
        if (result.limitAdTracking != null) {
            AdPreferences preferences = AdPreferences.getInstance();
            Boolean limitAdTracking = result.limitAdTracking;
            synchronized (preferences) {
                AdPreferences.removePref("amzn-dtb-oo");
                if (limitAdTracking != null) {
                    AdPreferences.putPref("amzn-dtb-oo", limitAdTracking);
                }
            }
        }
        int logLevel = AdConstants.logLevel.value;
        AdConstants.logVerbose(
                        StringBuilders.of("Google AdId intialized using Google Play Service. AdvertisingIdentifier=",
                        advertisingId,
                        " isLimitAdTrackingEnabled=").append(result.limitAdTracking).toString());
    }    
    
}
