/*
 * Turns news UI events (click, show, open, close) into analytics events, backend pings and URL
 * launches. Each event method asks the NewsManager in helper whether the NewsContext is current
 * and returns that answer; reporter receives the click and supplies the placement for the show,
 * open and close events. Both are dereferenced with !!, so they must be set before any event
 * arrives. Click and impression pings run on new threads via InteractionRequest, and
 * impressionFlags tracks which positions were already reported.
 */
package app.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.checks.Preconditions
import app.util2.AppLog
import app.util2.MainThreadHelper
import app.core.services.AnalyticsHub
import app.promo.PromoCreativeData
import newscreative.NewsCreativeListener
import newscreative.NewsCreativeService
import newsevents.NewsCloseEvent
import newsevents.NewsOpenEvent
import newsevents.NewsShowEvent
import promo.NewsContext
import util.loader.Loader
import java.util.ArrayList
import java.util.ServiceLoader

open class NewsInteractionHandler {
    /**
     * Set from the item's closeOnClick on a click; show, open and close reset it to false.
     */
    @JvmField
    var isOpen = false

    @JvmField
    var isVisible = false

    @JvmField
    var reporter: NewsEventReporter? = null

    @JvmField
    var helper: NewsManager? = null

    /**
     * Bit mask of creative positions whose impression was already sent; open and close clear it to
     * 0.
     */
    @JvmField
    var impressionFlags = 0
    @JvmField
    var lastUrl: String? = null

    /** Whether the news UI closes itself when the activity pauses; else only its overlay hides. */
    @JvmField
    var closeOnPause = false

    open fun getFirstHandler(context: NewsContext): NewsHandler {
        return context.preparer.handlers.get(0)
    }

    open fun onNewsClicked(context: NewsContext, handler: NewsHandler, activityContext: Context): Boolean {
        AppLog.debug("NewsInteraction", "News UI was clicked inside from handler: '%s'", handler)
        // Called for its precondition: it throws if handler is not in the context's handler list.
        indexOfHandler(context, handler)
        val NewsKey = helper!!.isCurrent(context)
        isOpen = context.item.closeOnClick
        reporter!!.onCreativeClick(context, handler, NewsKey)
        val image = handler.video
        // e.g. when the video has data, a clickUrl ending ?id=7 becomes ?id=7&cT=video; otherwise
        // it gets &cT=static.
        val type = "&cT=" + (if (image != null && image.hasData()) "video" else "static")
        val clickUrl = handler.promoCreativeData.clickUrl + type
        val actionUrl = handler.promoCreativeData.actionUrl
        // With an actionUrl, the click URL is only pinged on a background thread and the actionUrl
        // is opened; without one, the click URL itself is opened.
        if (!actionUrl.isNullOrEmpty()) {
            AppLog.debug("NewsInteraction", "Making click to BE with URL: '%s'", clickUrl)
            Thread(InteractionRequest(this, clickUrl, "Error in click response")).start()
            openUrl(actionUrl, activityContext)
        } else {
            openUrl(clickUrl, activityContext)
        }
        return NewsKey
    }

    open fun identity(v: String): String = v

    /** Only the manager's current news may be shown. */
    open fun canShow(context: NewsContext): Boolean = helper!!.isCurrent(context)

    open fun onNewsClosed(context: NewsContext): Boolean {
        AppLog.info("NewsInteraction", "News UI close/back button clicked")
        val isDestroyed = helper!!.isCurrent(context)
        isOpen = false
        impressionFlags = 0
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onNewsClose: '%s' --- '%s'", context, isDestroyed)
        // Logs 1 when the context is current, else 0, with the reporter's placement and the first
        // creative's newsId; that creative must be a NewsCreativeData or the cast throws.
        AnalyticsHub.getAnalytics().logEvent(
            NewsCloseEvent(
                if (isDestroyed) 1L else 0L,
                eventReporter.placement,
                (context.item.creatives[0] as NewsCreativeData).newsId.toString()
            )
        )
        return isDestroyed
    }

    open fun onNewsOpened(context: NewsContext): Boolean {
        AppLog.info("NewsInteraction", "News UI opened")
        val isDestroyed = helper!!.isCurrent(context)
        isOpen = false
        impressionFlags = 0
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onNewsOpen: '%s' --- '%s'", context, isDestroyed)
        AnalyticsHub.getAnalytics().logEvent(
            NewsOpenEvent(
                if (isDestroyed) 1L else 0L,
                eventReporter.placement,
                (context.item.creatives[0] as NewsCreativeData).newsId.toString()
            )
        )
        // Precaching runs on a new thread, so this returns without waiting for it.
        object : Thread() {
            override fun run() {
                context.preparer.startPrecache(true)
            }
        }.start()
        return isDestroyed
    }

    open fun onNewsShown(context: NewsContext, handler: NewsHandler): Boolean {
        AppLog.debug("NewsInteraction", "News UI shown handler: '%s'", handler)
        indexOfHandler(context, handler)
        val newState = helper!!.isCurrent(context)
        // Uses the manager's own Context for the service lookup, not the NewsContext.
        notifyAnyCreativeListeners(helper!!.context, handler)
        isOpen = false
        val eventReporter = reporter!!
        AppLog.debug("NewsEventReporter", "onCreativeShow: '%s' --- '%s' --- '%s'", context, handler, newState)
        AnalyticsHub.getAnalytics().logEvent(
            NewsShowEvent(
                if (newState) 1L else 0L,
                eventReporter.placement,
                handler.promoCreativeData.creativeId
            )
        )
        object : Thread() {
            override fun run() {
                context.preparer.tryPrepare(handler, true, true)
            }
        }.start()
        // Same cT suffix rule as a click.
        val image = handler.video
        val type = "&cT=" + (if (image != null && image.hasData()) "video" else "static")
        sendImpression(handler.promoCreativeData, type)
        return newState
    }

    open fun indexOfHandler(context: NewsContext, handler: NewsHandler): Int {
        val index = context.preparer.handlers.indexOf(handler)
        // Throws via Preconditions when the handler is absent; the message is formatted on every
        // call.
        Preconditions.checkArgument(index != -1, String.format("Handler %s not found in context %s", handler, context))
        return index
    }

    private fun notifyAnyCreativeListeners(context: Context, handler: NewsHandler) {
        // Every provider found is loaded with the context before counting; more than one throws,
        // none skips configuration, and a single one is configured with the creative's
        // advertisedAppId and an empty listener.
        val iterator = ServiceLoader.load(NewsCreativeService::class.java, NewsCreativeService::class.java.classLoader).iterator()
        val serviceProviders = ArrayList<Loader<Context>>()
        while (iterator.hasNext()) {
            val provider = iterator.next()
            provider.load(context)
            serviceProviders.add(provider)
        }
        val service = if (serviceProviders.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" + NewsCreativeService::class.java.name + "'"
            )
        } else {
            serviceProviders.firstOrNull() as NewsCreativeService?
        }
        service?.configure((handler.promoCreativeData as NewsCreativeData).advertisedAppId, object : NewsCreativeListener {})
    }

    private fun sendImpression(creative: PromoCreativeData, type: String) {
        val impressionUrl = creative.impressionUrl
        // Without an impression URL nothing is sent and no bit is set.
        if (!impressionUrl.isNullOrEmpty()) {
            // One bit per creative position, so each impression is reported only once
            val bit = 1 shl creative.position
            // e.g. position 3 gives bit 8; with flags 0b1010 that bit is set, so nothing is sent.
            // Positions must stay within 0..31, as Int shifts use only the low five bits.
            val sent = impressionFlags and bit == bit
            if (!sent) {
                val impressionUrlWithType = impressionUrl + type
                AppLog.debug("NewsInteraction", "Making impression to BE with URL: '%s'", impressionUrlWithType)
                Thread(InteractionRequest(this, impressionUrlWithType, "Error in impression response")).start()
                impressionFlags = impressionFlags or bit
            }
        }
    }

    /**
     * Fires an ACTION_VIEW intent from the given context; any exception, such as no activity for
     * the URL, is swallowed and the caller gets no signal.
     */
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
