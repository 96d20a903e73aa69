/*
 * Sets AppLovin's three privacy flags (do not sell, age restricted and user consent) from the
 * app's jurisdiction, its consent state and the adapter's enabled flag. Both AppLovin adapters
 * call applyConsent in loadAd before starting SDK init. The flags in effect for a load are
 * therefore the ones set by that call.
 */
package ads.mediation3;

import android.app.Activity;

import app.ads.AppServices;

import app.verification.PrivacyRegulation;
import app.verification.ResultStatus;

import ads.marker.LoggerProvider;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.slf4j.Logger;

public class PrivacyHelper {
    public static PrivacyHelper instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static PrivacyHelper getInstance() {
        if (instance == null) {
            instance = new PrivacyHelper();
        }
        return instance;
    }

    public void applyConsent(boolean enabled, Activity activity, AppServices appServices) {
        PrivacyRegulation regulation = appServices.legislationService.getJurisdiction();
        boolean ageGatePassed = appServices.legislationService.getConsentState() == ResultStatus.PASSED;
        // Branches on the enum's position, so reordering PrivacyRegulation's constants changes
        // which flags are set.
        int ordinal = regulation.ordinal();
        // For example, enabled true with consent state PASSED gives do-not-sell false,
        // age-restricted false and consent false.
        if (ordinal == 1) {
            AppLovinPrivacySettings.setDoNotSell(!enabled, activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(!ageGatePassed, activity);
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
            LoggerProvider.getLogger().getClass();
        } else if (ordinal == 3) {
            AppLovinPrivacySettings.setDoNotSell(true, activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(!ageGatePassed, activity);
            AppLovinPrivacySettings.setHasUserConsent(enabled, activity);
            LoggerProvider.getLogger().getClass();
        } else if (ordinal != 4) {
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(!enabled, activity);
            AppLovinPrivacySettings.setDoNotSell(true, activity);
            Logger logger = LoggerProvider.getLogger();
            regulation.toString();
            logger.getClass();
        } else {
            AppLovinPrivacySettings.setHasUserConsent(enabled, activity);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(!ageGatePassed, activity);
            AppLovinPrivacySettings.setDoNotSell(true, activity);
            LoggerProvider.getLogger().getClass();
        }
    }
}
