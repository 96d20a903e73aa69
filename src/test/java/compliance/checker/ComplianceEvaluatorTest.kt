/*
 * Builds the compliance checker over real preference and file storage. It then checks how the
 * stored module config, the compliance mode, the birth year, the cached ad tracking limit and the
 * US privacy string decide the checker's answers. Each step changes one stored value and calls
 * getChecker again, so each answer reflects the values stored just before it.
 */
package compliance.checker

import analytics2.AnalyticsService
import app.advertising.AdvertisingIdInfo
import app.compliance3.DefaultComplianceCheckerProvider
import app.json.MoshiJsonSerializer
import app.preferences.PreferenceMigrator
import app.storage.ComplianceModuleRepository
import app.storage.LocalFileContentProvider
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.DynamicJsonAdapter
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.squareup.moshi.Moshi
import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorProvider
import compliance.model.ComplianceResult
import compliance.model.ComplianceResult.ResultReason
import compliance2.PersistenceDataController
import java.lang.reflect.Proxy
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComplianceEvaluatorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val parser = MoshiJsonSerializer { Moshi.Builder().add(DynamicJsonAdapter).build() }
    /**
     * An AnalyticsService whose every call does nothing and returns null, so the repository can be
     * built without analytics.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsService::class.java)) { _, _, _ -> null } as AnalyticsService
    private val prefs = SpecificSharedPreferenceStore(context, PreferenceMigrator(), parser)
    private val persistence = PersistenceDataController(
        ComplianceModuleRepository(LocalFileContentProvider(context), parser, analytics, context), prefs, parser
    )
    /**
     * A fixed advertising id binding; the ad tracking limit the checks use comes from the cached
     * preference each test sets.
     */
    private val systemData = object : SystemDataProvider {
        override fun getBinding() = AdvertisingIdInfo("ad-id", false)
        override suspend fun loadBinding() = getBinding()
    }
    private val checkers = DefaultComplianceCheckerProvider(systemData, persistence, prefs, EvaluatorProvider(), context)
    /**
     * Birth years are set relative to the current year, so the ages of 20 and 10 hold whenever the
     * test runs.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Test
    fun storedRegulationChecksAndBirthYearDecideTheAnswers() {
        // The config sets the active regulation and two checks: interest-based ads with an age
        // evaluator limited to 15, and app rating with pM set.
        persistence.saveComplianceModuleConfig(parser.fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"ROTW","cC":[{"id":"INTEREST_BASED_ADS","eL":[{"id":"AGE","p":{"AGE_LIMIT":"15"}}]},{"id":"RATE_APP","pM":true}]}""")!!)
        prefs.setComplianceMode(ComplianceMode.UNPROTECTED)
        prefs.putValue("O7Compliance_CachedLimitAdTrackingEnabled", false)
        prefs.putValue("O7Compliance_BirthYear", year - 20)

        // Age 20 is over the limit of 15, and ad tracking is not limited, so interest-based ads
        // are allowed.
        assertEquals(ComplianceResult(true), checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob"))
        // App rating, flagged pM in the config, is refused because remote protected mode is
        // active.
        assertEquals(ComplianceResult(false, ResultReason.REMOTE_PROTECTED_MODE_ACTIVE), checkers.getChecker().isAppRatingAllowed())

        // Age 10 is under the limit of 15.
        prefs.putValue("O7Compliance_BirthYear", year - 10)
        assertEquals(ResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED, checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob").resultReason)

        prefs.putValue("O7Compliance_BirthYear", year - 20)
        // Back at age 20, a limited ad tracking setting now refuses ads for lack of system
        // consent.
        prefs.putValue("O7Compliance_CachedLimitAdTrackingEnabled", true)
        assertEquals(ResultReason.SYSTEM_CONSENT_NOT_GIVEN, checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob").resultReason)

        // The app's protected mode gives its own reason, with every other input left as it was.
        prefs.setComplianceMode(ComplianceMode.PROTECTED)
        assertEquals(ResultReason.APP_PROTECTED_MODE_ACTIVE, checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob").resultReason)
    }

    @Test
    fun ccpaChecksFollowTheStoredUsPrivacyStringAndRefuseWhenItIsCleared() {
        // Under CCPA, the interest-based ads check has no evaluators listed.
        persistence.saveComplianceModuleConfig(parser.fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"CCPA","cC":[{"id":"INTEREST_BASED_ADS"}]}""")!!)
        prefs.setComplianceMode(ComplianceMode.UNPROTECTED)
        prefs.putValue("O7Compliance_CachedLimitAdTrackingEnabled", false)

        // With a stored US privacy string the check passes; cleared to empty, it is refused for
        // vendor consent.
        prefs.putValue("IABUSPrivacy_String", "1YNN")
        assertEquals(ComplianceResult(true), checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob"))

        prefs.putValue("IABUSPrivacy_String", "")
        assertEquals(ComplianceResult(false, ResultReason.VENDOR_CONSENT_NOT_GIVEN), checkers.getChecker().isInterestBasedAdvertisingAllowed("AdMob"))
    }
}
