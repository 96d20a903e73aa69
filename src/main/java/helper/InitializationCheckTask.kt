/*
 * Runnable that checks once; if the engine has not started, it does nothing and is not requeued.
 */
package helper

import app.loading.EngineHelper

/**
 * Queued by onResume while the engine is still starting: resumes the game once it has started.
 */
class InitializationCheckTask(private val helper: EngineHelper) : Runnable {

    override fun run() {
        if (EngineHelper.initialized) {
            helper.onResume()
        }
    }
}
