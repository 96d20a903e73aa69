/*
 * Runnable that rethrows an engine-reported error as an EngineException on the thread it runs on.
 */
package helper

import app.loading.EngineHelper
import com.ixtenix.funnetworks.exceptions.EngineException

/**
 * Turns an exception the engine reports into a crash of the app, with the engine's own stack
 * frames ("class;method;file;line"), so crash reporting records it as it happened in the engine.
 */
class DispatchExceptionTask(
    private val helper: EngineHelper,
    private val message: String?,
    private val stackTrace: Array<String>?
) : Runnable {

    override fun run() {
        // A null message and trace become an empty string and an empty array, so nulls are never
        // passed on.
        throw EngineException.getEngineException(message ?: "", stackTrace ?: emptyArray())
    }
}
