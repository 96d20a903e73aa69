/*
 * Acts as a short-lived proxy that launches a wrapped Intent for a result and reports each outcome
 * to a shared UidRequestActivitiesHandler, keyed by request code. onCreate reads both extras, arms
 * a 2.5 second timeout on the main looper, then starts the activity. A result, a back press, a
 * launch failure, the timeout and destruction each report their own outcome lambda.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.di.AppComponent
import app.provider.FelisLog
import app.uid.CancelWithExceptionLambda
import app.uid.CompleteWithResultLambda
import app.uid.FailWithThrowableLambda
import app.uid.NoResultLambda
import app.uid.TimeoutLambda
import app.uid.UidRequestActivitiesHandler
import org.slf4j.MarkerFactory

class UidRequestActivity : Activity() {
    private val logger = FelisLog.getLogger()
    /**
     * Set in onCreate from the app component, so every callback assumes onCreate has already run.
     */
    lateinit var requestActivitiesHandler: UidRequestActivitiesHandler

    /**
     * -1 means "not supplied"; onCreate rejects it, so later callbacks see the caller's code.
     */
    private var requestCode = -1
    private val handler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        requestActivitiesHandler.completeRequest(
            requestCode,
            CompleteWithResultLambda(
                resultCode,
                data
            )
        )
        // finish leads to onDestroy, which also reports NoResultLambda for the same code.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes the activity, so onDestroy reports again after this cancel.
        requestActivitiesHandler.completeRequest(requestCode, CancelWithExceptionLambda)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = AppComponent.get()
        requestActivitiesHandler = appComponent.uidRequestActivitiesHandlerProvider.get()

        // Throws IllegalStateException when the wrapped intent is absent.
        val intent = this.intent.getParcelableExtra<Intent>(ARG_INTENT) ?: error("ARG_INTENT is missing")
        requestCode = this.intent.getIntExtra(ARG_REQ_CODE, -1)
        // error throws before any timeout is posted or any launch is made.
        if (requestCode == -1) {
            error("ARG_REQ_CODE is missing")
        }

        // Stop waiting for the started activity after a fixed timeout.
        handler.postDelayed(FinishTimeoutTask(requestCode), 2500L)

        logger.debug(MarkerFactory.getMarker("UID"), "Starting AdHelperService from ADID activity. Intent: {}", intent.toString())
        try {
            startActivityForResult(intent, requestCode)
        } catch (thrown: Throwable) {
            logger.debug("UID intent failed to start -> result is NULL")
            // The timeout stays posted here, but onDestroy removes it after finish.
            requestActivitiesHandler.completeRequest(requestCode, FailWithThrowableLambda(thrown))
            finish()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears a pending FinishTimeoutTask so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null)
        requestActivitiesHandler.completeRequest(requestCode, NoResultLambda)
    }

    /**
     * Keeps the code from post time. It stops the launched child with finishActivity and finishes
     * itself before reporting TimeoutLambda.
     */
    private inner class FinishTimeoutTask(private val requestCode: Int) : Runnable {
        override fun run() {
            finishActivity(requestCode)
            finish()
            requestActivitiesHandler.completeRequest(requestCode, TimeoutLambda)
        }
    }

    companion object {
        private const val ARG_INTENT = "argIntent"
        private const val ARG_REQ_CODE = "argReqCode"
    }
}
