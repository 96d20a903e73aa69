/*
 * On start, loads the stored button impressions, then hands off to the base manager. processData
 * parses the manual news from the grid and builds one creative preparer and one button preparer;
 * the button handlers cover only creatives whose apps are not installed. It then restores the open
 * count and last shown position, marks the news ready and starts preparing creatives. presentNews
 * prepares each button image after the base presentation has run.
 */
package app.talbevio;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import app.news.NewsItem;
import app.news.NewsManager;
import app.news.NewsPreparer;
import app.promo.PromoCreativeData;
import app.util2.AppLog;
import promo.NewsContext;

/**
 * Manager of the manual news, opened from its button: reads the "mC" entry of the promo grid
 * ("pc"), prepares its creatives and the button image of each, and keeps the open count, the last
 * shown creative and the sent button impressions in preferences.
 */
public class TalbeVioStore extends NewsManager {
    public SharedPreferences preferences;
    public Set<String> buttonImpressions;

    @Override
    public void start() {
        preferences = context.getSharedPreferences("prefs", 0);
        Set<String> impressions = preferences.getStringSet("TalbeVioManager.ButtonImpressions", null);
        // A stored string set must not be changed, so a copy is kept; when no set is stored, the
        // field stays null rather than empty.
        buttonImpressions = impressions == null ? null : new HashSet<>(impressions);
        // Preferences are set before the base start runs, since processData reads them.
        super.start();
    }

    @Override
    public void processData(JSONObject data, Date timestamp, boolean newsFresh) {
        AppLog.debugf("NewsManager", "Initing manual news data (timestamp=%s, fresh=%b)...", timestamp, newsFresh);
        // Stale data is ignored once news exists. Fresh data always rebuilds the news, and stale
        // data still builds it when none exists yet.
        if (!newsFresh && currentNews != null) {
            AppLog.debug("NewsManager", "Manual news data already inited (no fresh data)");
            return;
        }
        JSONObject promoConfig = data.optJSONObject("pc");
        NewsItem news = null;
        if (promoConfig != null) news = parseNews(promoConfig.optJSONObject("mC"));
        // A missing "pc" or "mC" entry, or a news that fails the installed-app filter, clears the
        // current news instead.
        if (news == null || !filterInstalledApps(news)) {
            resetNews(false);
            return;
        }
        NewsPreparer preparer = new NewsPreparer();
        preparer.newsData = news;
        preparer.callback = reporter;
        preparer.adRequest = tracker;
        preparer.placementId = cachePath;
        preparer.buildHandlers();

        ButtonsPreparer buttons = new ButtonsPreparer();
        buttons.requestFactory = tracker;
        buttons.placement = cachePath;
        buttons.typeFactory = (TalbeVioType) reporter;
        buttons.contextFactory = news;
        buttons.handlers = new ArrayList<>(news.creatives.size());
        for (PromoCreativeData creative : news.creatives) {
            TalbeVioCreativeData creativeData = (TalbeVioCreativeData) creative;
            // Only creatives for apps that are not installed get a button: of 3 creatives with 1
            // app installed, 2 handlers are built.
            if (!creativeData.advertisedAppInstalled) {
                buttons.handlers.add(new ButtonHandler(creativeData, tracker, cachePath));
            }
        }

        TalbeVioContext talbeVioContext = new TalbeVioContext(news, preparer, buttons);
        // Both counters start at 0 when nothing was stored.
        talbeVioContext.openCount = preferences.getInt("TalbeVioManager.Context.OpenCount", 0);
        talbeVioContext.lastNextShownPosition = preferences.getInt("TalbeVioManager.Context.LastNextShownCreative.Position", 0);
        currentNews = talbeVioContext;
        // The news becomes current and is marked ready before its creatives are prepared.
        setReady(currentNews, false, true);
        AppLog.debug("NewsManager", "Manual news data valid: " + news);
        prepareCreatives(currentNews);
    }

    /**
     * Once the news is ready, every button image is prepared; each prepared one posts the button
     * ready event.
     */
    @Override
    public void presentNews(NewsContext newsContext, String errorDetails) {
        super.presentNews(newsContext, errorDetails);
        TalbeVioContext talbeVioContext = (TalbeVioContext) newsContext;
        for (ButtonHandler handler : talbeVioContext.data.handlers) {
            talbeVioContext.data.prepareButton(handler, new ReadyScope(this, newsContext), false);
        }
    }
}
