/*
 * Turns the jurisdiction and per-network consent settings from the app services into Ad Manager
 * request tags. Under GDPR, it derives an under-age-of-consent tag from the network's tracking
 * params, the app consent flag and whether a TCF string is stored. It writes that tag to the
 * extras bundle and, when a builder is given, to the RequestConfiguration. Otherwise it sets
 * child-directed treatment to the inverse of app consent, unless CCPA applies and a US privacy
 * string is stored. getInstance keeps one shared instance.
 */
package ads.adx;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.RequestConfiguration;

import java.util.Objects;

import ads.marker.LoggerProvider;
import app.ads.AppServices;
import app.verification.PrivacyRegulation;
import app.verification.TrackingConfig;

public class ConsentConfigurer {
    public static ConsentConfigurer instance;

    public final String networkKey;

    public ConsentConfigurer(String networkKey) {
        this.networkKey = networkKey;
    }

    public static ConsentConfigurer getInstance(String networkKey) {
        // The first caller's key is kept, and keys passed to later calls are ignored.
        if (instance == null) {
            instance = new ConsentConfigurer(networkKey);
        }
        return instance;
    }

    public final boolean getBooleanParam(TrackingConfig config, String key) {
        // A missing key gives false, and parseBoolean returns true only for "true" in any letter
        // case.
        String param = config.params.get(key);
        if (param != null) {
            return Boolean.parseBoolean(param);
        }
        return false;
    }

    public void applyConsent(@NonNull SharedPreferences preferences,
                      boolean appConsent,
                      @NonNull Bundle extra,
                      @Nullable RequestConfiguration.Builder builder,
                      @NonNull AppServices services) {
        PrivacyRegulation regulation = services.legislationService.getJurisdiction();
        // Null means the tag is left unset entirely, which is different from setting it to false.
        Boolean tfcd = null;
        if (regulation == PrivacyRegulation.GDPR) {
            TrackingConfig config = services.legislationService.getAdNetworkConsent(networkKey);

            boolean vendor = getBooleanParam(config, "isIabVendor");
            boolean outAge = getBooleanParam(config, "isAdvertisingAgeLimitPassed");
            boolean enabled = config.enabled;
            boolean isKidsApp = !outAge;
            boolean notVendor = !vendor;
            boolean notOptSubject = !appConsent;
            boolean isDisabled = !enabled;
            boolean childMode = getBooleanParam(config, "isSystemOptOut");
            boolean isVendorString = preferences.contains("IABTCF_TCString");
            Objects.requireNonNull(LoggerProvider.getLogger());
            // The first matching branch wins, so order matters. For example, with no system
            // opt-out, a stored TCF string, the age limit passed, the network enabled, app consent
            // given and not a vendor, only the branch that sets false matches.
            if (childMode) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = true;
            } else if (vendor && !isVendorString) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = true;
            } else if (isKidsApp && isDisabled && notOptSubject) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = true;
            } else if (isKidsApp && appConsent) {
                // tag stays unset
            } else if (outAge && isDisabled && notOptSubject && notVendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = true;
            } else if (outAge && isDisabled && notOptSubject && vendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
            } else if (outAge && isDisabled && appConsent) {
                // tag stays unset
            } else if (outAge && enabled && notOptSubject && notVendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = true;
            } else if (outAge && enabled && notOptSubject && vendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
            } else if (outAge && enabled && appConsent && notVendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                tfcd = false;
            } else if (outAge && enabled && appConsent && vendor) {
                Objects.requireNonNull(LoggerProvider.getLogger());
            }
            Objects.requireNonNull(LoggerProvider.getLogger());
            // The bundle is written even when no builder is given.
            if (tfcd != null) {
                extra.putBoolean("tag_for_under_age_of_consent", tfcd);
                if (builder != null) {
                    builder.setTagForUnderAgeOfConsent(tfcd
                            ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                            : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
                }
            }
        } else {
            // In this branch the extras bundle is never written, and only the builder receives a
            // tag.
            boolean isUSPrivacy = preferences.contains("IABUSPrivacy_String");
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (regulation == PrivacyRegulation.CCPA && isUSPrivacy) {
                // the US privacy string is present, tag stays unset
            } else {
                // For example, when app consent is false, the tag becomes true and child-directed
                // treatment is set to TRUE.
                tfcd = !appConsent;
            }
            if (tfcd == null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                if (builder != null) {
                    builder.setTagForChildDirectedTreatment(tfcd
                            ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                            : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
                }
            }
        }
    }
}
