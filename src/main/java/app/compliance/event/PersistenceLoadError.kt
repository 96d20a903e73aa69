package app.compliance.event

import com.ixtenix.compliance.core.analytics.StackTraceObj
import app.json.JsonSerializer
import java.io.IOException

/*
  PersistenceLoadError(PersistenceMode.JSON_PARSE):
    - event.eventId = "invalid-state"
    - event.param1 = "pers-retrieve-json-parse"
    - event.param2 = < description of encountered error >
    - event.data = {{ stack trace }}

  PersistenceLoadError(PersistenceMode.FILE_ACCESS):
    - event.eventId = "invalid-state"
    - event.param1 = "pers-retrieve-file-access"
    - event.param2 = < description of encountered error >
    - event.data = {{ stack trace }}
 */
internal class PersistenceLoadError(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonSerializer,
) : InvalidStateError(
    eventTag = "pers-retrieve-${persistenceMode.value}",
    description = throwable.message,
    stackTraceJson = storedTrace(throwable, jsonParser),
) {
    /**
     * This is called while the superclass arguments are built, so it lives in the companion and
     * uses no instance state.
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
                // If the stack trace cannot be serialized, data stays null and the error
                // event is still created.
                null
            }
        }
    }
}
