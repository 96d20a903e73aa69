/*
 * Sets how visible the IAB TCF and US privacy groups in the shared-preference store are. update
 * launches a coroutine on the default dispatcher that reads the system ad-id binding, then
 * switches to the main thread to get the current checker and decide. The TCF visibility depends on
 * the checker type only when the checker allows the device id, the stored mode is UNPROTECTED and
 * limit-ad-tracking is off. Otherwise both groups are made private. The US privacy group ends up
 * private on every path.
 */
package compliance.state

import app.compliance3.ComplianceCheckerProvider
import app.provider.FelisLog
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.sharedpreferences.GroupVisibility
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferenceGroup
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.SystemDataProvider
import compliance.vendor.checks.AdsComplianceChecker
import compliance.vendor.checks.IabComplianceChecker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.MarkerFactory

internal class IabDataVisibilityUpdater(
  private val systemDataProvider: SystemDataProvider,
  private val checkerFactory: ComplianceCheckerProvider,
  private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
) : CoroutineScope {

  /**
   * This job is the parent of every coroutine that update launches.
   */
  private val job = Job()

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + job

  /**
   * A missing binding counts as not opted out.
   */
  private suspend fun isSystemOptOut(): Boolean {
    val systemAdIdBindingInfo = systemDataProvider.loadBinding()
    return systemAdIdBindingInfo != null && systemAdIdBindingInfo.isLimitAdTrackingEnabled
  }

  private fun isAgeLimitPassed(checker: ComplianceChecker): Boolean {
    return checker.isDeviceIdAllowed().allowed
  }

  private fun isUnprotectedMode(): Boolean {
    return sharedPreferencesDataProvider.getComplianceMode() == ComplianceMode.UNPROTECTED
  }

  private fun migrateAll(visibility: GroupVisibility) {
    writeTcfVisibility(visibility)
    resetUsPrivacyString()
  }

  private fun migrateBasedOnChecker(checker: ComplianceChecker) {
    FelisLog.getLogger()
      .debug(
        MarkerFactory.getMarker("Compliance"),
        "Migrating data to IAB group visibility for {}",
        checker::class.simpleName
      )
    // Only an IabComplianceChecker makes the TCF group public; every other checker leaves it
    // private.
    when (checker) {
      is IabComplianceChecker -> {
        writeTcfVisibility(GroupVisibility.PUBLIC)
        resetUsPrivacyString()
      }

      is AdsComplianceChecker -> {
        writeTcfVisibility(GroupVisibility.PRIVATE)
        resetUsPrivacyString()
      }

      else -> {
        writeTcfVisibility(GroupVisibility.PRIVATE)
        resetUsPrivacyString()
      }
    }
  }

  private fun resetUsPrivacyString() {
    FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Resetting US Privacy String to be private")
    sharedPreferencesDataProvider.setGroupVisibility(
      SharedPreferenceGroup.IAB_US_PRIVACY_STRING,
      GroupVisibility.PRIVATE
    )
  }

  private fun writeTcfVisibility(visibility: GroupVisibility) {
    FelisLog.getLogger()
      .debug(MarkerFactory.getMarker("Compliance"), "Updating IAB group visibility to be {}", visibility.name)
    sharedPreferencesDataProvider.setGroupVisibility(SharedPreferenceGroup.IAB_TCF, visibility)
  }

  fun update() {
    FelisLog.getLogger()
      .debug(MarkerFactory.getMarker("Compliance"), "Updating SharedPreferenceGroup IAB visibility")
    launch {
      // The binding is loaded on the default dispatcher before the main-thread step reads the
      // checker and the store.
      val systemOptOut = isSystemOptOut()
      withContext(Dispatchers.Main) {
        val complianceChecker = checkerFactory.getChecker()
        // All three conditions must hold, and the checks stop at the first failure. For example, a
        // mode other than UNPROTECTED sends both groups to private without looking at the checker
        // type.
        if (isAgeLimitPassed(complianceChecker) &&
          isUnprotectedMode() &&
          !systemOptOut
        ) {
          migrateBasedOnChecker(complianceChecker)
        } else {
          migrateAll(GroupVisibility.PRIVATE)
        }
      }
    }
  }
}
