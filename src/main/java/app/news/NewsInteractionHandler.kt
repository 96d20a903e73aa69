package app.news

import adcontext.AdDescriptor
import ads.metrics.appendClassName
import ads.metrics.loadServices
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.checks.Preconditions
import app.util2.AppLog
import app.util2.MainThreadHelper
import app.core.services.AnalyticsHub
import newscontent.NewsCreative
import newscreative.NewsCreativeListener
import newscreative.NewsCreativeService
import newsevents.NewsCloseEvent
import newsevents.NewsOpenEvent
import newsevents.NewsShowEvent
import serviceloader.Defaults
import strings.StyleTagBuilder
import util.loader.Loader
import java.util.ArrayList

/**
 * Tracks open state and sent impressions for one placement. reporter and helper must be set before
 * any callback, because every callback reads them with !!.
 */
open class NewsInteractionHandler {
    var isOpen = false

    var isVisible = false

    var reporter: NewsEventReporter? = null

    var helper: NewsManager? = null

    /**
     * Bit n marks the impression for creative position n as sent. Int shl uses only the low five
     * bits, so positions above 31 share bits with lower ones.
     */
    var impressionFlags = 0
    var lastUrl: String? = null

    open fun getFirstHandler(context: AdDescriptor): NewsHandler {
        // Fails if the preparer is not a NewsPreparer or has no handlers.
        return (context.preparer as NewsPreparer).handlers.get(0)
    }

    open fun onNewsClicked(context: AdDescriptor, handler: NewsHandler, activityContext: Context): Boolean {
        AppLog.debug("NewsInteraction", "News UI was clicked inside from handler: '%s'", handler)
        // Called only for its check, and the index is discarded.
        indexOfHandler(context, handler)
        val NewsKey = helper!!.isCurrent(context)
        isOpen = (context.item as NewsItem).shouldCloseOnClick
        reporter!!.onCreativeClick(context, handler, NewsKey)
        val image = handler.image
        // An image with data gives "&cT=video". No image, or one without data, gives "&cT=static".
        val type = "&cT=" + (if (image != null && image.hasData()) "video" else "static")
        val clickUrl = StyleTagBuilder.concat(StringBuilder(), handler.creative.clickUrl, type)
        val actionUrl = handler.creative.actionUrl
        if (android.support.v4.media.b_2.c(actionUrl)) {
            AppLog.debug("NewsInteraction", "Making click to BE with URL: '%s'", clickUrl)
            // The tracking request runs on its own thread, and only actionUrl is opened in this
            // branch.
            Thread(InteractionRequest(this, clickUrl, "Error in click response")).start()
            openUrl(actionUrl, activityContext)
        } else {
            openUrl(clickUrl, activityContext)
        }
        return NewsKey
    }

    open fun identity(v: String): String = v

    open fun onNewsClosed(context: AdDescriptor): Boolean {
        AppLog.info("NewsInteraction", "News UI close/back button clicked")
        val isDestroyed = helper!!.isCurrent(context)
        isOpen = false
        // Clearing the bits lets every position report its impression again on the next show.
        impressionFlags = 0
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onNewsClose: '%s' --- '%s'", context, isDestroyed)
        AnalyticsHub.getInstance().send(
            NewsCloseEvent(
                if (isDestroyed) 1L else 0L,
                eventReporter.placement(),
                (context.item as NewsItem).id.toString()
            )
        )
        return isDestroyed
    }

    open fun onNewsOpened(context: AdDescriptor): Boolean {
        AppLog.info("NewsInteraction", "News UI opened")
        val isDestroyed = helper!!.isCurrent(context)
        isOpen = false
        impressionFlags = 0
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onNewsOpen: '%s' --- '%s'", context, isDestroyed)
        AnalyticsHub.getInstance().send(
            NewsOpenEvent(
                if (isDestroyed) 1L else 0L,
                eventReporter.placement(),
                (context.item as NewsItem).id.toString()
            )
        )
        // Precaching starts on a new thread after the open event is sent, so this callback returns
        // right away.
        object : Thread() {
            override fun run() {
                (context.preparer as NewsPreparer).startPrecache(true)
            }
        }.start()
        return isDestroyed
    }

    open fun onNewsShown(context: AdDescriptor, handler: NewsHandler): Boolean {
        AppLog.debug("NewsInteraction", "News UI shown handler: '%s'", handler)
        indexOfHandler(context, handler)
        val newState = helper!!.isCurrent(context)
        // Services are loaded with helper.context rather than a handler or activity context.
        notifyAnyCreativeListeners(helper!!.context, handler)
        isOpen = false
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onCreativeShow: '%s' --- '%s' --- '%s'", context, handler, newState)
        AnalyticsHub.getInstance().send(
            NewsShowEvent(
                if (newState) 1L else 0L,
                eventReporter.placement(),
                handler.creative.id.toString()
            )
        )
        object : Thread() {
            override fun run() {
                (context.preparer as NewsPreparer).tryPrepare(handler, true, true)
            }
        }.start()
        val image = handler.image
        val type = "&cT=" + (if (image != null && image.hasData()) "video" else "static")
        // This runs after the show event, and a repeat for the same position is dropped by
        // impressionFlags.
        sendImpression(handler.creative, type)
        return newState
    }

    open fun indexOfHandler(context: AdDescriptor, handler: NewsHandler): Int {
        val index = (context.preparer as NewsPreparer).handlers.indexOf(handler)
        // The message is formatted on every call, even when the handler is found.
        Preconditions.checkArgument(index != -1, String.format("Handler %s not found in context %s", handler, context))
        return index
    }

    private fun notifyAnyCreativeListeners(context: Context, handler: NewsHandler) {
        val defaults = Defaults.value
        val iterator = loadServices(
            context,
            "context",
            NewsCreativeService::class.java,
            NewsCreativeService::class.java,
            "load(clazz, clazz.classLoader).iterator()"
        )
        val serviceProviders = ArrayList<Loader>()
        while (iterator.hasNext()) {
            // Each provider is loaded with the context before it is counted.
            val provider = iterator.next() as Loader
            provider.load(context)
            serviceProviders.add(provider)
        }
        // More than one provider throws. With none, nothing is configured.
        val service = if (serviceProviders.size > 1) {
            throw IllegalStateException(
                appendClassName(
                    NewsCreativeService::class.java,
                    androidx.core.graphics.e_2.c("Multiple implementations available when expecting only one for: '"),
                    '\''
                )
            )
        } else {
            serviceProviders.firstOrNull() as NewsCreativeService?
        }
        service?.configure((handler.creative as NewsCreativeData).advertisedAppId, object : NewsCreativeListener {})
    }

    private fun sendImpression(creative: NewsCreative, type: String) {
        val impressionUrl = creative.impressionUrl
        if (android.support.v4.media.b_2.c(impressionUrl)) {
            // One bit per creative position, so each impression is reported only once
            val bit = 1 shl creative.position
            // Position 2 gives bit 4, and flags 0b0100 means that impression was already sent.
            val sent = impressionFlags and bit == bit
            if (!sent) {
                val impressionUrlWithType = impressionUrl + type
                AppLog.debug("NewsInteraction", "Making impression to BE with URL: '%s'", impressionUrlWithType)
                Thread(InteractionRequest(this, impressionUrlWithType, "Error in impression response")).start()
                // The bit is set when the request starts, not when it succeeds, so a failed
                // request is not repeated until the flags are reset.
                impressionFlags = impressionFlags or bit
            }
        }
    }

    open fun openUrl(url: String, activityContext: Context) {
        AppLog.debug("NewsInteraction", "Opening URL: '%s'", url)
        val mainThreadHandler = MainThreadHelper.handler
        val intent = Intent("android.intent.action.VIEW")
        try {
            intent.data = Uri.parse(url)
            activityContext.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
}
