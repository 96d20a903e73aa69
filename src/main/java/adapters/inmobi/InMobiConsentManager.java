package adapters.inmobi;

import com.inmobi.sdk.InMobiSdk;
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData;

import app.adapter.IbaState;
import app.ads.AppServices;
import app.verification.PrivacyRegulation;
import app.verification.ResultStatus;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InMobi consent manager
 */
public class InMobiConsentManager {


    /**
     * Created once by getInstance; later calls return it unchanged and ignore their appId.
     */
    public static InMobiConsentManager instance = null;

    public static IbaState ibaStatus = IbaState.IBA_NOT_SET;

    public final String appId;

    /**
     * Constructs the {@link InMobiConsentManager} object for given app ID
     *
     * @param appId app ID to be used
     */
    public InMobiConsentManager(String appId) {
        this.appId = appId;
    }


    /**
     * @param appId app ID to be used
     * @return the singleton instance of the {@link InMobiConsentManager} object
     */
    public static InMobiConsentManager getInstance(String appId) {
        if (instance == null) {
            instance = new InMobiConsentManager(appId);
        }

        return instance;
    }

    /**
     * Get the InMobi params to deal with Do Not Sell.
     *
     * If CCPA, sets the age restriction
     *          and returns the do_not_sell parameter.
     */
    public Map<String, String> getDoNotSellParams(AppServices appServices, boolean isEna) {

        // Returns null for any regulation other than CCPA, so callers must handle a missing map.
        final PrivacyRegulation activeRegulation = appServices.legislationService.getJurisdiction();

        // If CCPA, set do_not_sell
        if (activeRegulation == PrivacyRegulation.CCPA) {

            // Age restricted unless the age check passed
            boolean isBelowAge = appServices.legislationService.getConsentState() != ResultStatus.PASSED;

            InMobiSdk.setIsAgeRestricted(isBelowAge);

            // do_not_sell is "0" when ena
            return Collections.singletonMap("do_not_sell", isEna ? "0" : "1");

        }

        else {
            return null;
        }

    }

    /**
     * Apply the given consent information to the InMobi SDK.
     *
     * @param appServices       AppServices instance used to retrieve data
     * @param isEna             provider setting to inform if we are ena
     * @param consentString     key used to look up consent availability
     */
    public void applyConsent(AppServices appServices, boolean isEna,
                             String consentString, InmobiPayloadData dataSet) {
        final String fieldKey_gdpr_consent_available = "gdpr_consent_available";
        final String fieldKey_gdpr = "gdpr";
        final String gendrFmeale = "f";
        final String gendrMale = "m";

        final PrivacyRegulation activeRegQ = appServices.legislationService.getJurisdiction();
        boolean consentAviablityQ = appServices.legislationService.getAdNetworkConsent(consentString).enabled;

        // Outside GDPR, age restriction follows isEna alone; under GDPR the age gate result
        // replaces it.
        boolean isLimitAdTrackingEnabled = !isEna;
        InMobiSdk.setIsAgeRestricted(isLimitAdTrackingEnabled);

        JSONObject consentObject = null;

        if (PrivacyRegulation.GDPR.equals(activeRegQ)) {
            isLimitAdTrackingEnabled = appServices.legislationService.getConsentState() != ResultStatus.PASSED;
            InMobiSdk.setIsAgeRestricted(isLimitAdTrackingEnabled);

            JSONObject jsonA = new JSONObject();
            consentObject = jsonA;
            try {
                jsonA.put(fieldKey_gdpr, "1");
                jsonA.put(fieldKey_gdpr_consent_available, consentAviablityQ);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // GDPR consent is sent to InMobi only when GDPR is the active regulation.
        if (consentObject != null) {
            InMobiSdk.updateGDPRConsent(consentObject);
        }

        if (isEna) {
            ibaStatus = IbaState.IBA_SET_TO_TRUE;
        } else {
            ibaStatus = IbaState.IBA_SET_TO_FALSE;
        }

        // Age and gender are passed on only when the payload allows data sharing.
        if (dataSet.isDataSharingAllowed()) {

            InMobiSdk.AgeGroup ageGroup = null;
            String age = appServices.legislationService.getSubjectData(appId).age;

            if (age != null) {
                // A non-numeric age string throws NumberFormatException. Bands are inclusive at
                // the top, so 24 is BETWEEN_18_AND_24 and 66 is ABOVE_65.
                int finalAge = Integer.parseInt(age);
                InMobiSdk.setAge(finalAge);

                if (18 > finalAge) ageGroup = InMobiSdk.AgeGroup.BELOW_18;
                else if (24 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_18_AND_24;
                else if (29 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_25_AND_29;
                else if (34 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_30_AND_34;
                else if (44 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_35_AND_44;
                else if (54 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_45_AND_54;
                else if (65 >= finalAge) ageGroup = InMobiSdk.AgeGroup.BETWEEN_55_AND_65;
                else ageGroup = InMobiSdk.AgeGroup.ABOVE_65;
            }

            if (ageGroup != null) {
                InMobiSdk.setAgeGroup(ageGroup);
            }

            String gender = appServices.legislationService.getSubjectData(appId).label;
            InMobiSdk.Gender inGender = null;

            // Only "m" and "f" map to a gender; any other value sets none.
            if (gender != null) {
                if (gender.equals(gendrMale)) {
                    inGender = InMobiSdk.Gender.MALE;
                } else if (gender.equals(gendrFmeale)) {
                    inGender = InMobiSdk.Gender.FEMALE;
                }
            }

            if (inGender != null) {
                InMobiSdk.setGender(inGender);
            }
        }
    }
}
