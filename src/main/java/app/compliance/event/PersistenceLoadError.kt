package app.compliance.event

import kotlin.ExceptionsKt
import com.ixtenix.compliance.core.analytics.StackTraceObj
import compliance2.JsonParser
import java.io.IOException

/*
  PersistenceLoadError(PersistenceMode.JSON_PARSE):
    - event.eventTag = "invalid-state"
    - event.tag = "pers-retrieve-json-parse"
    - event.tag2 = < description of encountered error >
    - event.stringVal = {{ stack trace }}

  PersistenceLoadError(PersistenceMode.FILE_ACCESS):
    - event.eventTag = "invalid-state"
    - event.tag = "pers-retrieve-file-access"
    - event.tag2 = < description of encountered error >
    - event.stringVal = {{ stack trace }}
 */
internal class PersistenceLoadError(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonParser,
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
                // If the stack trace cannot be serialized, stringVal stays null and the error
                // event is still created.
                null
            }
        }
    }
}
