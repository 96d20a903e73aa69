/*
 * Queues messages for the engine and delivers them only after two separate signals have both
 * arrived: initialize() reports the engine loaded, and onReadyToReceiveMessages() reports it ready
 * to receive. The two signals may come in either order, and each calls startSendingMessages, which
 * starts one collector only once both flags are set. Until then, sendMessage and sendEvent just
 * push into an unbounded channel from coroutines on the single-worker scope, so callers never wait
 * and early messages stay queued. Each delivered message is also recorded as an error-reporting
 * breadcrumb.
 */
package app.engine.messaging

import app.analytics.category.EventCategory
import app.dispatch.AppExecutors
import app.util2.AppLog

import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.errorreporting.FelisErrorReporting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class EngineMessengerImpl(
    private val engineBinding: EngineBinding
) : EngineMessenger {
    /**
     * Set by initialize(); half of the start condition.
     */
    private val engineLoaded = AtomicBoolean(false)
    /**
     * Set by onReadyToReceiveMessages(); the other half of the start condition.
     */
    private val messagingReady = AtomicBoolean(false)
    /**
     * Guards against starting a second collector once both flags are true.
     */
    private val sendingStarted = AtomicBoolean(false)

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the scope, so the long-lived
     * collector and later enqueue coroutines survive.
     */
    private val scope =
        CoroutineScope(AppExecutors.getSingleWorker().asCoroutineDispatcher() + SupervisorJob())
    /**
     * Unlimited capacity means send never suspends, so messages buffer here for as long as
     * delivery has not started.
     */
    private val channel = Channel<EngineMessage>(capacity = Channel.UNLIMITED)

    /**
     * Posts the message and returns immediately.
     */
    override fun sendMessage(
        objectName: String,
        methodName: String,
        data: String
    ) {
        AppLog.d(
            "EngineMessenger",
            "Posting: sendMessage: %s, %s, %s",
            objectName, methodName, data
        )
        // Enqueueing happens in a coroutine so that sendMessage returns to its caller immediately.
        scope.launch {
            channel.send(
                EngineMessage(
                    objectName = objectName,
                    methodName = methodName,
                    data = data
                )
            )
        }
    }

    /**
     * Engine has requested that we start sending messages to the engine.
     */
    override fun onReadyToReceiveMessages() {
        AppLog.i("EngineMessenger", "Ready to send messages")
        messagingReady.set(true)
        startSendingMessages()
    }

    override fun sendEvent(methodName: String, data: String) {
        sendMessage(
            objectName = "NativeInterface",
            methodName = methodName,
            data = data
        )
    }

    override fun initialize() {
        AppLog.i("EngineMessenger", "Engine loaded")
        engineLoaded.set(true)
        startSendingMessages()
    }

    private fun startSendingMessages() {
        // Worked order: if initialize() runs first, messagingReady is false and nothing starts;
        // the later onReadyToReceiveMessages() sees both flags true and the compareAndSet flips
        // false to true, so only that call launches the collector, even if the calls race.
        if (engineLoaded.get() && messagingReady.get() && sendingStarted.compareAndSet(false, true)) {
            AppLog.i("EngineMessenger", "Start sending messages")

            // consumeAsFlow can be collected only once, so only the first call that passes this
            // check starts the collector.
            scope.launch {
                channel.consumeAsFlow().collect { message: EngineMessage ->
                    AppLog.d(
                        "EngineMessenger",
                        "Calling: sendMessage: paused = %s, %s, %s",
                        message.objectName, message.methodName, message.data
                    )
                    // Runs on the scope's single worker, one message at a time, as the collector
                    // receives them.
                    engineBinding.sendEngineMessage(
                        message.objectName,
                        message.methodName,
                        message.data
                    )

                    FelisErrorReporting.reportBreadcrumbWithMetadata(
                        message.methodName,
                        mapOf(
                            "Object name" to message.objectName,
                            "Data" to message.data
                        ),
                        EventCategory.Log
                    )
                 }
            }
        }
    }
}
