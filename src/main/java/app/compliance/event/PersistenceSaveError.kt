package app.compliance.event

import kotlin.ExceptionsKt
import com.ixtenix.compliance.core.analytics.StackTraceObj
import compliance2.JsonParser
import java.io.IOException

/*
  PersistenceSaveError(PersistenceMode.JSON_PARSE):
    - event.eventTag = "invalid-state"
    - event.tag = "pers-save-json-parse"
    - event.tag2 = < description of encountered error >
    - event.stringVal = {{ stack trace }}

  PersistenceSaveError(PersistenceMode.FILE_ACCESS):
    - event.eventTag = "invalid-state"
    - event.tag = "pers-save-file-access"
    - event.tag2 = < description of encountered error >
    - event.stringVal = {{ stack trace }}
 */
internal class PersistenceSaveError(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonParser,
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
            jsonParser: JsonParser,
        ): String? {
            val stackTrace =
                ExceptionsKt.b(throwable)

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
