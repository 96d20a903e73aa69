/*
 * Drives one news placement: start registers the reporter with the parser, clears the cache when
 * the state is already loaded, replays stored promo JSON into the subclass's processData and
 * registers this manager for later grids. prepareCreatives precaches on a background thread whose
 * task then calls showNews, which checks that the context is current and has handlers before
 * presentNews marks the manager ready. ready changes only through setReady, which ignores stale
 * contexts.
 */
package app.news;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHelper;
import promo.NewsContext;
import app.cache.AssetCache;
import app.core.services.AnalyticsHub;
import events.EventBus;
import events.ErrorDetailsEvent;
import events.ErrorEvent;

public abstract class NewsManager implements NetworkDispatcher {

	public NewsState state;
	public boolean ready;
	public String cachePath;
	public Context context;
	public NewsEventReporter reporter;
	public NewsDataParser parser;
	public NewsContext currentNews;
	public AssetCache tracker;

	public abstract void processData(JSONObject root, Date fetchTime, boolean enabled);

	@Override
	public void onData(JSONObject root, Date fetchTime, boolean enabled) {
		processData(root, fetchTime, enabled);
	}

	public void resetNews(boolean resetData) {
		if (resetData) {
			try {
				MainThreadHelper.deleteDir(new File(getCachePath()));
			} catch (Exception e) {
				// A failed delete is only logged; the reset still clears currentNews and ready.
				AppLog.errorFormat("NewsManager", "Cannot delete cache: '%s'", getCachePath(), e);
			}
		}
		// Clearing currentNews first makes the null source below match it, so ready is reset to
		// false.
		currentNews = null;
		setReady(null, false, true);
	}

	public String getCachePath() {
		return new File(context.getFilesDir().getPath(), "promocreatives").getPath();
	}

	/**
	 * Needs context, parser, reporter and state set first; a second call adds the reporter and
	 * this manager again, as both lists accept duplicates.
	 */
	public void start() {
		cachePath = getCachePath();
		NewsDataParser parser = this.parser;
		NewsEventReporter reporter = this.reporter;
		synchronized (parser.listeners) {
			parser.listeners.add(reporter);
		}
		// A loaded state means an earlier run, so its cached creatives are deleted and ready is
		// cleared before the stored JSON is replayed.
		if (state.loaded) {
			resetNews(true);
		}
		if (state.promoJson != null) {
			processData(state.promoJson, state.fetchTime, state.enabled);
		}
		synchronized (state.creatives) {
			state.creatives.add(this);
		}
	}

	/**
	 * Same flag gating as NewsEventReporter.onError, but with an empty message; a null
	 * state.promoJson is reported as "null" when detail reporting is on.
	 */
	public final void reportError(String details) {
		boolean enabled = Boolean.TRUE.equals(AnalyticsHub.getAnalytics().isGroupEnabled("promo-error"));
		if (enabled) {
			AnalyticsHub.getAnalytics().logEvent(new ErrorEvent(details, ""));
			boolean errorDetailsOn = Boolean.TRUE.equals(AnalyticsHub.getAnalytics().isGroupEnabled("promo-error-details"));
			if (errorDetailsOn) {
				AnalyticsHub.getAnalytics().logEvent(new ErrorDetailsEvent(details, "", String.valueOf(state.promoJson)));
			}
		}
	}

	public void showNews(NewsContext newsContext) {
		// A context replaced by resetNews or by newer news is dropped here without reporting.
		if (!isCurrent(newsContext)) return;
		NewsPreparer poster = newsContext.preparer;
		int validPosterCount = poster.handlers.size();
		if (validPosterCount == 0) {
			AppLog.debug("NewsManager", "News not ready to show: no valid creatives: '%s'", newsContext);
			reportError("no-valid-creatives");
			return;
		}
		AppLog.debug("NewsManager", "News ready to show: '%s'", newsContext);
		presentNews(newsContext, null);
	}

	public void presentNews(NewsContext newsContext, String errorDetails) {
		NewsItem base = (NewsItem) newsContext.item;
		// errorDetails is not used; onNewsReady always receives null details.
		reporter.onNewsReady(base, null);

		setReady(newsContext, true, true);
	}

	public NewsItem parseNews(JSONObject root) {
		// Only a null root is reported here; failures inside parse reach the reporter through the
		// parser's listeners.
		if (root == null) {
			AppLog.notice("NewsManager", "No news data");
			reportError("data-missing");
			return null;
		}
		return parser.parse(root);
	}

	public void prepareCreatives(final NewsContext newsContext) {
		AppLog.verbose("NewsManager", "Preparing news creatives...");
		// Loading runs off the calling thread; once the preparer has what its precache strategy
		// needs, its pending task shows the news on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				NewsPreparer loader = newsContext.preparer;
				// Each preparer may be started once; a second start throws on the worker thread,
				// not to the caller.
				if (loader.running) {
					throw new IllegalStateException("Already started");
				}
				loader.running = true;
				loader.pendingTask = new NewsShowTask(new ShowTaskSource(NewsManager.this, newsContext));
				loader.startPrecache(false);
			}
		}).start();
	}

	public boolean setReady(NewsContext source, boolean ready, boolean postEvent) {
		// A stale source changes nothing; with ready already true, setReady(current, true, true)
		// returns false and posts no event.
		if (source != currentNews) return false;
		boolean wasReady = this.ready;
		if (ready == wasReady) return false;
		this.ready = ready;
		AppLog.warnFormat("NewsManager", "News set to ready: '%s'", ready);
		if (postEvent)
			EventBus.getInstance().fireEvent(-23, ready);
		return true;
	}

	public boolean isCurrent(NewsContext source) {
		if (currentNews == null) {
			AppLog.verbose("NewsManager", "Old news context. No current news");
			return false;
		} else if (source != currentNews) {
			AppLog.verbose("NewsManager", "Old news context. Another news is on way");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Marks each creative whose advertised app is installed and returns false when every creative
	 * is marked.
	 */
	public boolean filterInstalledApps(NewsItem news) {
		int installedAppsNum = 0;
		for (int index = 0; index < news.creatives.size(); index++) {
			NewsCreativeData appItem = (NewsCreativeData) news.creatives.get(index);
			if (!TextUtils.isEmpty(appItem.advertisedAppId)) {
				boolean isAppInstalled = MainThreadHelper.isAppInstalled(context, appItem.advertisedAppId);
				if (isAppInstalled) {
					AppLog.debug("NewsManager", "Advertised app '%s' is already installed ", appItem.advertisedAppId);
					appItem.advertisedAppInstalled = true;
					installedAppsNum++;
				}
			}
		}
		// Every creative must be a NewsCreativeData; an empty list also makes this equal 0 and
		// returns false.
		if (news.creatives.size() == installedAppsNum) {
			AppLog.warn("NewsManager", "All advertised apps are already installed");
			return false;
		}
		return true;
	}
}
