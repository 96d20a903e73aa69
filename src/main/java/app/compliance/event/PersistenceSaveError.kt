package app.compliance.event

import com.ixtenix.compliance.core.analytics.StackTraceObj
import app.json.JsonSerializer
import java.io.IOException

/*
  PersistenceSaveError(PersistenceMode.JSON_PARSE):
    - event.eventId = "invalid-state"
    - event.param1 = "pers-save-json-parse"
    - event.param2 = < description of encountered error >
    - event.data = {{ stack trace }}

  PersistenceSaveError(PersistenceMode.FILE_ACCESS):
    - event.eventId = "invalid-state"
    - event.param1 = "pers-save-file-access"
    - event.param2 = < description of encountered error >
    - event.data = {{ stack trace }}
 */
internal class PersistenceSaveError(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonSerializer,
) : InvalidStateError(
    eventTag = "pers-save-${persistenceMode.value}",
    description = throwable.message,
    stackTraceJson = storedTrace(throwable, jsonParser),
) {
    /**
     * This runs before the instance exists, because its result feeds the InvalidStateError
     * constructor, so it cannot touch instance members.
     */
    companion object {
        private fun storedTrace(
            throwable: Throwable,
            jsonParser: JsonSerializer,
        ): String? {
            val stackTrace =
                throwable.stackTraceToString()

            return try {
                jsonParser.toJson(
                    StackTraceObj::class.java,
                    StackTraceObj(stackTrace)
                )
            } catch (e: IOException) {
                // An IOException from serialization is swallowed, and the event is sent without a
                // stack trace.
                null
            }
        }
    }
}
