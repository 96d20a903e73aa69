/*
 * Answers questions about other apps on the device through the PackageManager, each public call
 * running on the injected default dispatcher. getInstalledApps can first wait for an activity and
 * for the compliance checker to allow the device id. It then returns the application info of
 * launcher activities whose package matches a filter. isAppInstalled and getBuildName each look up
 * one package by name. waitForCompliance is the only code using the main dispatcher and a
 * compliance listener.
 */
package app.installedapps

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.provider.FelisLog
import app.provider2.ApplicationState
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.hank2.R
import app.listener.ComplianceListener
import compliance.model.ComplianceFlag
import felis.util.ChinaStoreDetector
import felis.util.getPackageInfoCompat
import felis.util.queryIntentActivitiesCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.slf4j.MarkerFactory

internal class InstalledAppsProviderImpl(
    private val context: Context,
    private val applicationState: ApplicationState,
    private val compliance: Compliance,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
): InstalledAppsProvider {

    @SuppressLint("QueryPermissionsNeeded")
    override suspend fun getInstalledApps(useExtendedFilters: Boolean, waitForActivity: Boolean) =
        withContext(defaultDispatcher) {
            // The activity is awaited before compliance; when false, neither wait happens and apps
            // are queried at once.
            if (waitForActivity) {
                FelisLog.logger.debug(MarkerFactory.getMarker("InstalledApps"), "Waiting for main activity")
                applicationState.awaitActivity()
                FelisLog.logger.debug(MarkerFactory.getMarker("InstalledApps"), "Waiting for compliance")
                waitForCompliance()
            }

            val packageManager = context.packageManager

            // The block's value is what addCategory returns, which is this same Intent, so
            // mainIntent carries both the action and the category.
            val mainIntent = with(Intent()) {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            val appList = packageManager.queryIntentActivitiesCompat(mainIntent)
            val filter = if (useExtendedFilters) {
                AppFilterLists.extendedFilters
            } else {
                AppFilterLists.defaultFilters
            }

            val filterIds =
                context.resources.getStringArray(R.array.felis_application_id_filters)

            // Code list first, then the resource array; with extended filters and a one-item
            // resource array this gives five ids. Duplicate ids do no harm because a single match
            // is enough.
            val finalFilterIds = filter + filterIds
            val restId = context.getString(R.string.felis_config_rest_id)
            // When the rest id equals this fixed value, packages accepted by ChinaStoreDetector
            // are kept even without a filter id match.
            val checkForJinKe = restId == "tencent"

            appList.mapNotNull {
                val packageFullName = it.activityInfo.packageName
                // An app is kept only if its package name contains a filter id as a substring, so
                // "com.ixtenix" also matches every package under that prefix. All other apps are
                // dropped, and one app with several launcher activities appears once per activity.
                if (finalFilterIds.any(packageFullName::contains) ||
                    (checkForJinKe && ChinaStoreDetector.isChinaPartnerPackage(
                        packageFullName
                    ))
                ) {
                    it.activityInfo.applicationInfo
                } else {
                    null
                }
            }
        }

    override suspend fun isAppInstalled(packageName: String): Boolean {
        return withContext(defaultDispatcher) {
            // Any exception from the lookup counts as not installed, so this returns false instead
            // of throwing.
            runCatching {
                context.packageManager.getPackageInfoCompat(
                    packageName,
                    PackageManager.GET_ACTIVITIES
                )
            }.isSuccess
        }
    }

    override suspend fun getBuildName(packageName: String): String {
        // The first activity whose name starts with the build prefix gives the result with that
        // prefix removed, e.g. prefix plus "beta" becomes "beta". A null activity list or no
        // matching activity returns the fixed default name. Unlike isAppInstalled, exceptions from
        // the lookup reach the caller.
        return withContext(defaultDispatcher) {
            (context.packageManager.getPackageInfoCompat(
                packageName,
                PackageManager.GET_ACTIVITIES
            ).activities ?: run {
                FelisLog.getLogger()
                null
            })?.find {
                it.name.startsWith("com.ixtenix.identify.build.")
            }?.name?.replace("com.ixtenix.identify.build.", "") ?: "google"
        }
    }

    private suspend fun waitForCompliance() = withContext(mainDispatcher) {
        // Fast path: no listener is registered when the device id is already allowed.
        if (compliance.complianceChecker.isDeviceIdAllowed().allowed) return@withContext
        suspendCancellableCoroutine { cont ->
            compliance.addListener(object : ComplianceListener {
                override fun onItemsChanged(statuses: List<ComplianceFlag>) {
                    // Changes that leave the device id disallowed keep the coroutine suspended.
                    if (compliance.complianceChecker.isDeviceIdAllowed().allowed) {
                        compliance.removeListener(this)
                        cont.resume(Unit)
                    }
                }

                override fun onStateChanged() {
                }

                override fun onCompliancePreferenceCollectionReady() {
                }

                override fun onUserPreferencesCollected() {
                }

            })
        }
    }
}
