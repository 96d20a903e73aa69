package app.talbevio;

import app.checks.Preconditions;
import app.util2.AppLog;
import app.news.NewsHandler;
import app.news.NewsInteractionHandler;
import promo.NewsContext;

import java.util.List;

public class TalbeVioStrategy extends NewsInteractionHandler {

    @Override
    public String identity(String url) {
        // The origin is lower-cased and added as the o parameter. Example: "a?x=1" with origin
        // "Home" gives "a?x=1&o=home".
        if (isVisible && lastUrl != null) {
            String delim = url.contains("?") ? "&" : "?";
            StringBuilder sb = new StringBuilder(url)
                    .append(delim)
                    .append("o=").append(lastUrl.toLowerCase());
            url = sb.toString();
        }
        return url;
    }


    /**
     * Uses the super-class checks and, when they pass, starts preparing
     * the button of the selected creative.
     */
    @Override
    public boolean canShow(NewsContext ctx) {
        boolean result = super.canShow(ctx);
        if (!result) {
            return false;
        }

        ButtonHandler buttonHandler = findHandler(ctx);
        if (buttonHandler == null) {
            return result;
        }

        TalbeVioContext talbeVioContext = (TalbeVioContext) ctx;
        // Forced with no scope, so preparation restarts unless the task is already active, and no
        // ready event is posted.
        talbeVioContext.data.prepareButton(buttonHandler, null, true);
        return result;
    }


    @Override
    public boolean onNewsOpened(NewsContext context) {
        boolean success = super.onNewsOpened(context);
        if (success) {
            TalbeVioStore service = (TalbeVioStore) helper;
            TalbeVioContext talbeVioContext = (TalbeVioContext) context;
            // An overflow at Integer.MAX_VALUE makes the value negative, and checkArgument throws.
            int nextOpenCount = talbeVioContext.openCount + 1;
            Preconditions.checkArgument(nextOpenCount >= 0, "openCount must be >= 0");
            // Always true after the increment; the count is written to preferences each time.
            if (talbeVioContext.openCount != nextOpenCount) {
                talbeVioContext.openCount = nextOpenCount;
                service.preferences.edit()
                        .putInt("TalbeVioManager.Context.OpenCount", nextOpenCount)
                        .apply();
            }
        }
        return success;
    }


    @Override
    public boolean onNewsShown(NewsContext context, NewsHandler shownCreative) {
        boolean success = super.onNewsShown(context, shownCreative);
        if (!success) {
            return false;
        }

        TalbeVioData itemEv = (TalbeVioData) context.item;
        if (itemEv.showPolicy == DecodeLock.NONE) {
            return success;
        }

        // The shown position is stored only when the shown creative is the
        // expected next one or when no next creative remains.
        TalbeVioContext talbeVioContext = (TalbeVioContext) context;
        NewsHandler nextShownCreative = nextCreative(talbeVioContext);
        // A creative shown out of order does not move the position.
        if (nextShownCreative == shownCreative || nextShownCreative == null) {
            TalbeVioStore service = (TalbeVioStore) helper;
            int creativePosition = shownCreative.promoCreativeData.position;
            Preconditions.checkArgument(creativePosition >= 0,
                    "lastNextShownCreativePosition must be >= 0");
            // Position 0 is the same as "none shown", so storing 0 restarts the cycle from the
            // first creative.
            if (talbeVioContext.lastNextShownPosition != creativePosition) {
                talbeVioContext.lastNextShownPosition = creativePosition;
                service.preferences.edit()
                        .putInt("TalbeVioManager.Context.LastNextShownCreative.Position", creativePosition)
                        .apply();
            }
        }

        return success;
    }


    @Override
    public NewsHandler getFirstHandler(NewsContext context) {
        TalbeVioData itemEv = (TalbeVioData) context.item;
        List<NewsHandler> creatives = context.preparer.handlers;

        // With the NONE policy the first creative is always shown. An empty list throws.
        if (itemEv.showPolicy == DecodeLock.NONE) {
            return creatives.get(0);
        }

        TalbeVioContext ctx = (TalbeVioContext) context;
        final NewsHandler nextCreative = nextCreative(ctx);
        return (nextCreative == null)
                // if there is no next creative,
                // always show the first creative
                ? creatives.get(0)
                // if there is a next creative,
                // always show it
                : nextCreative;
    }


    /**
     * Logs a failed button texture load and returns whether the context is
     * the manager's current one.
     */
    public boolean onTextureLoadFailed(NewsContext ctx, ButtonHandler item) {
        AppLog.trace("NewsInteraction",
                     "News UI button texture loading failed handler: " + item);

        TalbeVioContext talbeVioContext = (TalbeVioContext) ctx;
        // Throws if the handler is not in the preparer's list.
        final int creativeIndex = talbeVioContext.data.handlers.indexOf(item);
        // Sanity check.
        Preconditions.checkArgument(creativeIndex != -1,
                String.format("Handler %s not found in context %s", item, ctx));

        boolean isCurrent = helper.isCurrent(ctx);
        return isCurrent;
    }


    /**
     * Returns the creative that follows the one at the last next-shown position,
     * null when that one is the last creative, or the first creative when
     * nothing has been shown yet or the position is not found.
     */
    public NewsHandler nextCreative(TalbeVioContext ctx) {
        List<NewsHandler> creatives = ctx.preparer.handlers;

        // A creative whose real position is 0 cannot be told apart from "none shown".
        if (ctx.lastNextShownPosition == 0) {
            // Special case of no shown creatives yet,
            // so the first creative from next-queue is returned.
            return creatives.get(0);
        }

        // Next creative is the one after the creative with the saved position.
        for (int i = 0; i < creatives.size(); ++i) {
            NewsHandler creative = creatives.get(i);
            if (creative.promoCreativeData.position == ctx.lastNextShownPosition) {
                // Return next creative if there is any.
                return i == (creatives.size() - 1)
                        ? null
                        : creatives.get(i + 1);
            }
        }

        // next creative not found
        return creatives.get(0);
    }


    /**
     * Determines internal handler for particular creative data.
     * Each creative has its associated ButtonHandler.
     */
    public ButtonHandler findHandler(NewsContext context) {
        NewsHandler creativeEx = getFirstHandler(context);
        TalbeVioContext talbeVioContext = (TalbeVioContext) context;

        ButtonsPreparer eventData = talbeVioContext.data;
        TalbeVioCreativeData creativeExData = (TalbeVioCreativeData) creativeEx.promoCreativeData;
        for (int i = 0; i < eventData.handlers.size(); i++) {
            ButtonHandler handler = eventData.handlers.get(i);
            // Matched by identity and not by equals, so handlers must share the same data
            // instance.
            if (handler.creativeData == creativeExData) {
                return handler;
            }
        }
        return null;
    }
}
