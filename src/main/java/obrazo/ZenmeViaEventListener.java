/*
 * Extends the news interaction handler so that opening and closing news updates the shared
 * ZenmeViaManager held in helper. Closing clears the news's ready flag. Opening records the
 * current analytics session ID, marks the manager's current news as shown and advances the last
 * shown time. Each change is persisted to SharedPreferences under the manager's keys, so the
 * manager's start can restore it.
 */
package obrazo;

import app.core.services.AnalyticsHub;
import app.news.NewsInteractionHandler;
import promo.NewsContext;
import app.util2.AppLog;

import java.util.Date;

public class ZenmeViaEventListener extends NewsInteractionHandler {

	@Override
	public boolean onNewsClosed(NewsContext news) {
		// The base result is returned unchanged, whatever the manager updates do.
		boolean success = super.onNewsClosed(news);
		((ZenmeViaManager) helper).setReady(news, false, true);
		return success;
	}

	@Override
	public boolean onNewsOpened(NewsContext news) {

		boolean success = super.onNewsOpened(news);
		// Assumes the news has at least one creative handler; an empty list throws here.
		Date newsTime1 = news.preparer.handlers.get(0).promoCreativeData.timestamp;

		// Set last shown news time and session ID.

		ZenmeViaManager newsManager1 = (ZenmeViaManager) helper;

		int sessionId = (int) AnalyticsHub.getSession().getId();
		if (sessionId != newsManager1.lastShownSessionId) {
			newsManager1.lastShownSessionId = sessionId;
			newsManager1.prefs.edit().putInt(ZenmeViaManager.KEY_SESSION_ID, newsManager1.lastShownSessionId).apply();
			AppLog.verbose("NewsManager", "Last news shown session ID set to: " + sessionId);
		}
		if (news == newsManager1.currentNews) {
			newsManager1.prefs.edit().putBoolean(ZenmeViaManager.KEY_SHOWN, true).apply();
			AppLog.verbose("NewsManager", "News set as shown: true");
		}
		// The stored time only moves forward. If the stored time is the epoch and this news is
		// newer, the news time is saved. An older or equal timestamp returns without writing.
		if (newsTime1.before(newsManager1.lastShownTime) || newsTime1.equals(newsManager1.lastShownTime)) return success;
		newsManager1.lastShownTime = newsTime1;
		newsManager1.prefs.edit().putLong(ZenmeViaManager.KEY_SHOWN_TIME, newsManager1.lastShownTime.getTime()).apply();
		AppLog.verbose("NewsManager", "Last news shown time set to: " + newsTime1);

		return success;
	}

}
