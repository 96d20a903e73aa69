package obrazo;

import analytics.AnalyticsHub;
import creative.Creative;
import news.NewsContext;
import news.NewsEventListener;
import app.util2.AppLog;

import java.util.Date;

public class ZenmeViaEventListener extends NewsEventListener {

	@Override
	public boolean onNewsDismissed(Creative news) {
		boolean success = super.onNewsDismissed(news);
		((ZenmeViaManager) manager).setReady(news, false, true);
		return success;
	}

	@Override
	public boolean onNewsShown(Creative news) {

		boolean success = super.onNewsShown(news);
		// Assumes the context is a NewsContext with at least one slot; an empty slot list throws
		// here.
		Date newsTime1 = ((NewsContext) news.context).slots.get(0).item.date;

		// Set last shown news time and session ID.

		ZenmeViaManager newsManager1 = (ZenmeViaManager) manager;

		int sessionId = (int) AnalyticsHub.session().getId();
		// Write only on a session change, so repeated shows in one session cost no preference
		// writes.
		if (sessionId != newsManager1.lastShownSessionId) {
			newsManager1.lastShownSessionId = sessionId;
			newsManager1.prefs.edit().putInt(ZenmeViaManager.KEY_SESSION_ID, newsManager1.lastShownSessionId).apply();
			AppLog.verbose("NewsManager", "Last news shown session ID set to: " + sessionId);
		}
		// Only the current news marks KEY_SHOWN, so a stale creative cannot suppress the next
		// fresh one.
		if (news == newsManager1.currentNews) {
			newsManager1.prefs.edit().putBoolean(ZenmeViaManager.KEY_SHOWN, true).apply();
			AppLog.verbose("NewsManager", "News set as shown: true");
		}
		// Keeps lastShownTime monotonic: an item dated at or before the stored time leaves it
		// untouched.
		if (newsTime1.before(newsManager1.lastShownTime) || newsTime1.equals(newsManager1.lastShownTime)) return success;
		newsManager1.lastShownTime = newsTime1;
		newsManager1.prefs.edit().putLong(ZenmeViaManager.KEY_SHOWN_TIME, newsManager1.lastShownTime.getTime()).apply();
		AppLog.verbose("NewsManager", "Last news shown time set to: " + newsTime1);

		return success;
	}

}
