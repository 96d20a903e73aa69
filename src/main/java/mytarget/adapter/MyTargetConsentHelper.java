/*
 * Passes privacy and user data from the app's legislation service to the myTarget SDK.
 * applyGdprConsent sets the global consent and age-restriction flags under GDPR, and applyUserData
 * copies age and gender into an ad's custom params. Both return at once when the flag passed in is
 * false.
 */
package mytarget.adapter;

import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import app.ads.AppServices;
import app.verification.AgeInfo;
import app.verification.PrivacyRegulation;

public class MyTargetConsentHelper {

    public static MyTargetConsentHelper instance;
    public final String sourceKey;

    public MyTargetConsentHelper(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    /**
     * Keeps the first instance, so the sourceKey of later calls is ignored.
     */
    public static MyTargetConsentHelper getInstance(String sourceKey){
        if (instance == null) {
            instance = new MyTargetConsentHelper(sourceKey);
        }

        return instance;
    }

    public void applyUserData(AppServices services, boolean isTesting, CustomParams customParams) {
        if (!isTesting) {
            return;
        }
        AgeInfo ageInfo = services.legislationService.getSubjectData(sourceKey);

        String age = ageInfo.age;
        String gender = ageInfo.label;
        if (age != null) {
            // Integer.parseInt throws NumberFormatException if the age string is not a whole
            // number.
            customParams.setAge(Integer.parseInt(age));
        }
        if (gender != null) {
            // Gender codes: "m" becomes 1, "f" becomes 2 and any other label becomes 0; a null
            // label leaves gender unset.
            if (gender.equals("m")) {
                customParams.setGender(1);
            } else  if (gender.equals("f")) {
                customParams.setGender(2);
            } else {
                customParams.setGender(0);
            }
        }
    }

    public void applyGdprConsent(AppServices appServices, boolean isTesting, String networkName) {
        if (!isTesting) {
            return;
        }

        PrivacyRegulation legislation = appServices.legislationService.getJurisdiction();

        boolean consent = appServices.legislationService.getAdNetworkConsent(networkName).enabled;
        String age = appServices.legislationService.getSubjectData(sourceKey).age;
        if (legislation.equals(PrivacyRegulation.GDPR)) {
            MyTargetPrivacy.setUserConsent(consent);
            // Age restriction is set to true exactly when no age is known. Outside GDPR neither
            // flag changes, although consent and age are still read.
            MyTargetPrivacy.setUserAgeRestricted(age == null);
        }
    }
}
