/*
 * Looks up the subject's age by the booking's URL and checks it against the range stored under the
 * CUSTOM_AGE_FILTER entry of the ageLimits map. shouldBlock records why it blocked in reason, so
 * getReason means something only after shouldBlock has run on the same instance.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import java.util.Map;
import java.util.Objects;

import app.ads.AppServices;
import app.verification.AgeInfo;
import ads.settings.AdContext;
import ads.settings.AdInfoBuilder;

public class CustomAgeFilter implements AdapterFilter {

    public final AppServices sdk;
    public String reason;

    public Map<String, Map<String, String>> ageLimits;

    public CustomAgeFilter(AppServices sdk, Map<String, Map<String, String>> ageLimits) {
        this.sdk = sdk;
        this.ageLimits = ageLimits;
    }

    @Override
    public AdapterFilters getFilter() {
        return AdapterFilters.CUSTOM_AGE_FILTER;
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        AgeInfo ageInfo = sdk.legislationService.getSubjectData(((AdInfoBuilder) booking).url);
        Map<String, String> customAgeLimit = ageLimits.get("CUSTOM_AGE_FILTER");

        // Unset bounds default to the full int range, so a missing MIN_AGE or MAX_AGE never blocks
        // on its own.
        Integer minAge = Integer.MIN_VALUE;
        Integer maxAge = Integer.MAX_VALUE;

        if (ageInfo != null && ageInfo.age != null) {
            // The age arrives as a string, so a non-numeric value throws NumberFormatException
            // here; the limit values are parsed the same way.
            Integer age = Integer.parseInt(ageInfo.age);
            if (customAgeLimit == null || customAgeLimit.isEmpty()) {
                reason = "no-age-limit-set";
                return true;
            }
            if (customAgeLimit.containsKey("MIN_AGE")) {
                minAge = Integer.parseInt(Objects.requireNonNull(customAgeLimit.get("MIN_AGE")));
            }
            if (customAgeLimit.containsKey("MAX_AGE")) {
                maxAge = Integer.parseInt(Objects.requireNonNull(customAgeLimit.get("MAX_AGE")));
            }

            // The range is half-open: with MIN_AGE 18 and MAX_AGE 65, ages 18 to 64 pass while 17
            // and 65 block.
            if (age < minAge) {
                reason = "below-min-age-limit";
               return true;
            }
            if (age >= maxAge) {
                reason = "over-max-age-limit";
                return true;
            }

            // A passing check leaves reason as the previous call set it.
            return false;
        }
        reason = "age-not-known";
        return true;
    }

    @Override
    public String getReason() {
        return reason;
    }
}
