package compliance.updater

import analytics2.AnalyticsService
import app.provider.FelisLog
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.state.Reason
import compliance.state.RetryException
import compliance2.JsonParser
import events.UidGeneratedEvent
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import org.slf4j.MarkerFactory
import subject.SubjectContext
import updates.UpdateFailureEvent
import updates.UpdateFailureReason
import updates.UpdateResult
import updates.UpdateSuccessEvent
import updates.VendorListType

abstract class ComplianceStateUpdaterBase(
    private val analytics: AnalyticsService,
    private val sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val jsonParser: JsonParser
) : StateUpdater {

    abstract fun getPayloadType(): VendorListType

    @Throws(IOException::class)
    abstract suspend fun doUpdate(subjectContext: SubjectContext): UpdateResult

    override suspend fun updateAfter(after: Long, subjectContext: SubjectContext) =
        reportEvaluation(after, subjectContext)

    /**
     * Returns true only when doUpdate completes; any exception is logged and reported as a failure
     * event instead of being rethrown.
     */
    private suspend fun reportEvaluation(after: Long, subjectContext: SubjectContext) : Boolean {
        var failureReason = UpdateFailureReason.OTHER
        FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating started")
        val startTime = System.currentTimeMillis()
        // Compliance mode is read before the update and read again for the result event, so a
        // success event reports the mode set by doUpdate.
        analytics.logEventIfActive(
            UidGeneratedEvent(
                getPayloadType(),
                sharedPreferencesDataProvider.getComplianceMode(),
                after
            )
        )
        try {
            val result: UpdateResult =
                doUpdate(subjectContext)

            FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Updating finished")
            // log update success
            val updateElapsedTime = System.currentTimeMillis() - startTime
            analytics.logEventIfActive(
                UpdateSuccessEvent(
                    updateElapsedTime,
                    getPayloadType(),
                    sharedPreferencesDataProvider.getComplianceMode(),
                    after,
                    result.name.lowercase()
                )
            )
            return true
        } catch (e: RetryException) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Compliance"),
                "Updating failed with message: ${e.message}"
            )
            // TOO_MANY_ATTEMPTS keeps the default OTHER; only IO and back-end issues map to a
            // specific failure reason.
            failureReason = when (e.reason) {
                Reason.TOO_MANY_ATTEMPTS -> {
                    failureReason
                }
                Reason.IO_ISSUE -> {
                    UpdateFailureReason.TIMEOUT
                }
                Reason.BACK_END_ISSUE -> {
                    UpdateFailureReason.SERVER_ERROR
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
            UpdateFailureEvent(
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
        // Reads until end of stream; the whole body is buffered in memory before parsing.
        while (this.read(buffer).also { len = it } != -1) {
            result.write(buffer, 0, len)
        }
        // The body is decoded as UTF-8 whatever charset the server declares.
        val json = result.toString("UTF-8")
        return jsonParser.parse(clazz, json)
    }

}
