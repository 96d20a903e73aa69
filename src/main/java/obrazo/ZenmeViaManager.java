/*
 * Manages one "auto" news item and keeps it from becoming ready twice in the same analytics
 * session. start loads prefs and restores the last shown session ID and time. processData parses
 * the "pc"/"nC" JSON, filters it, builds a NewsPreparer and NewsContext, and prepares creatives.
 * presentNews chooses readiness by comparing sessions. The shown flag, session ID and shown time
 * live in SharedPreferences and are also written by ZenmeViaEventListener. start must run before
 * processData or a hard resetNews, since both use prefs.
 */
package obrazo;

import android.content.SharedPreferences;

import app.core.services.AnalyticsHub;
import app.news.NewsPreparer;
import events.EventBus;
import events.AlreadyShownEvent;
import promo.NewsContext;
import app.news.NewsItem;
import app.news.NewsManager;
import app.util2.AppLog;

import java.util.Date;

import org.json.JSONObject;

public class ZenmeViaManager extends NewsManager {

	static final String KEY_SHOWN = "ZenmeViaManager.News.Shown";
	static final String KEY_SESSION_ID = "ZenmeViaManager.News.LastShownSessionId";
	static final String KEY_SHOWN_TIME = "ZenmeViaManager.News.LastShownTime";

	/**
	 * Null until start assigns it.
	 */
	public SharedPreferences prefs;
	public int lastShownSessionId;
	public Date lastShownTime;
	public boolean clearOnInit;
	public NewsContext readyNews;
	/**
	 * Changed only through setPending, and only for currentNews.
	 */
	public boolean pending;

	@Override
	public void resetNews(boolean hard) {
		// A hard reset zeroes the session ID, sets the time to the epoch and deletes all three
		// keys, so later data is treated as never shown.
		if (hard) {
			lastShownSessionId = 0;
			lastShownTime = new Date(0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(KEY_SHOWN);
			editor.remove(KEY_SESSION_ID);
			editor.remove(KEY_SHOWN_TIME);
			editor.apply();
		}
		super.resetNews(hard);
		readyNews = null;
		// Clears pending for currentNews and fires the event, unless pending was already false.
		setPending(currentNews, false, true);
	}

	@Override
	public void start() {
		AppLog.debug("NewsManager", "Initing...");

		// Get preferences.

		prefs = context.getSharedPreferences("prefs", 0);
		if (clearOnInit) {
			SharedPreferences.Editor editor1 = prefs.edit();
			editor1.remove(KEY_SHOWN);
			editor1.remove(KEY_SESSION_ID);
			editor1.remove(KEY_SHOWN_TIME);
			editor1.apply();
		}

		// Init session ID and last shown time.

		lastShownSessionId = prefs.getInt(KEY_SESSION_ID, 0);
		// A missing key defaults to the epoch, so any news timestamp counts as later.
		lastShownTime = new Date(prefs.getLong(KEY_SHOWN_TIME, (new Date(0)).getTime()));

		// currentNews may still be null here, which setPending accepts because it compares against
		// currentNews itself.
		setPending(currentNews, true, true);
		super.start();
		AppLog.infof("NewsManager", "Done, cache=%s, lastShownSessionId=%d, lastShownTime=%s", cachePath, lastShownSessionId, lastShownTime);
	}

	@Override
	public void processData(JSONObject data, Date timestamp, boolean newsFresh) {

		AppLog.debugf("NewsManager", "Initing news data (timestamp=%s, fresh=%b)...", timestamp, newsFresh);

		// Continues only for fresh data or when no news exists yet; stale data keeps the current
		// news.
		if (newsFresh || currentNews == null) {
		} else {
			AppLog.debug("NewsManager", "News data already inited (no fresh data)");
			return;
		}

		boolean flag1 = false;

		// Test, whether news has already appeared during previous running sessions.

		if (prefs.getBoolean(KEY_SHOWN, false)) {
			// Fresh data is new news, so the old shown flag is dropped. Stale data already shown
			// is reported and reset instead.
			if (newsFresh) {
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.remove(KEY_SHOWN);
				editor1.apply();
			} else {
				AppLog.debug("NewsManager", "This news has already been shown");
				AppLog.debug("NewsEventReporter", "onNewsAlreadyShown()");
				AnalyticsHub.getAnalytics().logEvent(new AlreadyShownEvent("auto"));
				flag1 = true;
			}
		}

		if (flag1) {
			resetNews(false);
			return;
		}

		// Parse news data.

		JSONObject pcObject1 = data.optJSONObject("pc");
		NewsItem news = null;

		// A missing "pc" object or a failed parse leaves news null, which resets.
		if (pcObject1 != null) news = parseNews(pcObject1.optJSONObject("nC"));
		if (news == null) {
			resetNews(false);
			return;
		}

		// Validate parsed news.

		if (!filterInstalledApps(news)) {
			resetNews(false);
			return;
		}

		// Create news context.

		NewsPreparer preparer = new NewsPreparer();
		preparer.newsData = news;
		preparer.callback = reporter;
		preparer.adRequest = tracker;
		preparer.placementId = cachePath;
		preparer.buildHandlers();

		// Update current news state.

		currentNews = new NewsContext(news, preparer);
		// Ready is cleared and pending set before creatives start preparing, so listeners see the
		// news as waiting.
		setReady(currentNews, false, true);
		setPending(currentNews, true, true);
		AppLog.debug("NewsManager", "News data valid: " + news);

		// Start preparing creatives.

		prepareCreatives(currentNews);

	}

	@Override
	public void showNews(NewsContext news) {
		// Pending ends before the base class shows the news.
		setPending(news, false, true);
		super.showNews(news);
	}

	@Override
	public void presentNews(NewsContext news, String session) {
		reporter.onNewsReady((NewsItem) news.item, null);
		int sessionId1 = (int) AnalyticsHub.getSession().getId();
		// At first launch both the stored ID and a session ID of 0 match, which logs "first". The
		// news is parked in readyNews instead of being made ready.
		if (sessionId1 == lastShownSessionId) {
			readyNews = news;
			boolean firstSession = lastShownSessionId == 0;
			if (AppLog.isLoggable()) {
				AppLog.log(4, "NewsManager", "Cannot set news to ready on %s session (ID=%d)", new Object[]{(firstSession ? "first" : "same"), lastShownSessionId});
			}
		} else {
			readyNews = null;
			setReady(news, true, true);
		}
	}

	public final boolean setPending(NewsContext news, boolean pending, boolean fire) {
		// With pending false, a call with true stores it, fires event -24 with true and returns
		// true. A repeat call returns false without firing.
		if (news != currentNews) return false;
		if (pending == this.pending) return false;
		this.pending = pending;
		AppLog.verbose("NewsManager", "News set to pending: " + pending);
		if (fire) EventBus.getInstance().fireEvent(-24, pending);
		return true;
	}

}
