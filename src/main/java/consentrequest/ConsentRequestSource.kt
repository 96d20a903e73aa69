/*
 * Implements SubjectDataRepository by reading the system binding, the shared preferences and the
 * stored config on each call. It asks the current compliance checker before giving subject data to
 * a vendor.
 */
package consentrequest

import app.advertising.AdvertisingIdInfo
import app.compliance3.ComplianceCheckerProvider
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.SubjectDataRepository
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance2.PersistenceDataController

/**
 * The compliance preferences other parts read: the system advertising id state, the subject's
 * stored birth year and gender, the regulation and the age limit result.
 */
class ConsentRequestSource(
    private val systemDataProvider: SystemDataProvider,
    private val sharedPreferences: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val checkerProvider: ComplianceCheckerProvider,
) : SubjectDataRepository {

    /**
     * loadConsent suspends through loadBinding, while getConsent returns getBinding at once; both
     * may be null.
     */
    override suspend fun loadConsent(): AdvertisingIdInfo? = systemDataProvider.loadBinding()

    override fun getConsent(): AdvertisingIdInfo? = systemDataProvider.getBinding()

    /**
     * A vendor gets the subject data only while interest-based ads are allowed for it.
     */
    override fun applyUpdate(subjectUpdate: SubjectData.SubjectUpdate): SubjectData? {
        // Only vendor updates are gated; any other update always gets the birth year and gender.
        // The checker is fetched on each call, so the one current at that moment decides.
        if (subjectUpdate is SubjectData.SubjectUpdate.VendorUpdate &&
            !checkerProvider.getChecker().isInterestBasedAdvertisingAllowed(subjectUpdate.vendorId).allowed
        ) {
            return null
        }
        // Gender is null when nothing is stored under its key.
        return SubjectData(
            birthYear = sharedPreferences.getBirthYear(),
            gender = sharedPreferences.getPreferencesFor(GENDER_KEY).getString(GENDER_KEY, null),
        )
    }

    /**
     * With no active regulation, the enum name of Regulations.DEFAULT is returned.
     */
    override fun getRegion(): String =
        (persistenceDataController.complianceModuleConfig.activeRegulation ?: Regulations.DEFAULT).name

    /**
     * Passes on the stored age limit value, which may be null.
     */
    override fun isGiven(): Boolean? = sharedPreferences.getAgeLimitPassed()

    private companion object {
        const val GENDER_KEY = "O7Compliance_Gender"
    }
}
