/*
 * Wraps a subclass's doUpdate with analytics and error handling, and turns its outcome into a
 * Boolean. updateAfter logs a start event, runs doUpdate and measures the elapsed time. On success
 * it logs a ComplianceEvent naming the BundleSource and returns true. On any exception it logs a
 * StateUpdateEvent with a mapped NetworkFailure and returns false. The compliance mode is read
 * again for each event, so an event sent after doUpdate reports any mode that doUpdate set.
 * parseStream gives subclasses a way to decode a response body with the injected JsonSerializer.
 */
package compliance.updater

import analytics2.AnalyticsService
import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import analytics.events.ComplianceDataUpdateStartedEvent
import app.compliance.event.BundleSource
import app.compliance.event.ComplianceEvent
import app.compliance.event.NetworkFailure
import app.compliance.event.StateUpdateEvent
import app.compliance.event.VendorListType
import compliance.model.SubjectContext
import compliance.state.FailureType
import compliance.state.IabException
import app.json.JsonSerializer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import org.slf4j.MarkerFactory

abstract class ComplianceStateUpdaterBase(
    private val analytics: AnalyticsService,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val jsonParser: JsonSerializer
) : StateUpdater {

    abstract fun getPayloadType(): VendorListType

    @Throws(IOException::class)
    abstract suspend fun doUpdate(subjectContext: SubjectContext): BundleSource

    /**
     * The `after` value is passed only into the analytics events; no timing here depends on it.
     */
    override suspend fun updateAfter(after: Long, subjectContext: SubjectContext) =
        reportEvaluation(after, subjectContext)

    /**
     * Exceptions from doUpdate are not rethrown. Every failure path ends in the failure event and
     * false.
     */
    private suspend fun reportEvaluation(after: Long, subjectContext: SubjectContext) : Boolean {
        var failureReason = NetworkFailure.OTHER
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating started")
        val startTime = System.currentTimeMillis()
        analytics.logEventIfActive(
            ComplianceDataUpdateStartedEvent(
                getPayloadType(),
                sharedPreferencesDataProvider.getComplianceMode(),
                after
            )
        )
        try {
            val result: BundleSource =
                doUpdate(subjectContext)

            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating finished")
            // log update success
            val updateElapsedTime = System.currentTimeMillis() - startTime
            // The mode is read after doUpdate, so it reflects the mode that doUpdate has just
            // stored.
            analytics.logEventIfActive(
                ComplianceEvent(
                    updateElapsedTime,
                    getPayloadType(),
                    sharedPreferencesDataProvider.getComplianceMode(),
                    after,
                    result.name.lowercase()
                )
            )
            return true
        } catch (e: IabException) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "Updating failed with message: ${e.message}"
            )
            // MAX_RETRIES keeps the default OTHER; only IO and back-end issues map to a
            // specific failure reason.
            failureReason = when (e.errorType) {
                FailureType.MAX_RETRIES -> {
                    failureReason
                }
                FailureType.OTHER -> {
                    NetworkFailure.TIMEOUT
                }
                FailureType.ERROR_STATUS_CODE -> {
                    NetworkFailure.SERVER_ERROR
                }
            }
        } catch (e: Exception) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "Updating failed with message: ${e.message}"
            )
        }
        // log update failure
        val updateElapsedTime = System.currentTimeMillis() - startTime
        analytics.logEventIfActive(
            StateUpdateEvent(
                updateElapsedTime,
                getPayloadType(),
                sharedPreferencesDataProvider.getComplianceMode(),
                after,
                failureReason
            )
        )
        return false
    }

    @Throws(IOException::class)
    fun <T> InputStream.parseStream(clazz: Class<T>): T? {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (this.read(buffer).also { len = it } != -1) {
            result.write(buffer, 0, len)
        }
        val json = result.toString("UTF-8")
        return jsonParser.fromJson(clazz, json)
    }

}
