package app.news;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.core.services.AnalyticsHub;
import app.util2.AppLog;
import newsevents.GridEvent;

public class NewsState {

	public Context context;
	public SharedPreferences prefs;
	public boolean enabled;
	public Date fetchTime;
	/**
	 * Last fetched promo payload, replayed by NewsManager.start3 and attached to detailed error
	 * reports.
	 */
	public JSONObject promoJson;
	public boolean loaded;
	/**
	 * Guarded by its own monitor when managers register.
	 */
	public final List<NetworkDispatcher> creatives = new ArrayList<>();

	/**
	 * Takes a new promo grid: a missing or zero "gts" (grid timestamp) clears the promo data and
	 * disables it; otherwise the grid is stored, enabled only when strictly newer than the last
	 * stored one, and handed to every registered manager.
	 */
	public void onGridData(JSONObject promoJSON) {
		long gts = promoJSON.optLong("gts", 0L);
		if (gts == 0L) {
			AppLog.w("NewsGridDataProxy", "Grid timestamp (gts) is missing");
			AnalyticsHub.getAnalytics().logEvent(new GridEvent(2));
			promoJson = null;
			fetchTime = new Date(0L);
			enabled = false;
			return;
		}
		Date newFetchTime = new Date(gts);
		Date lastFetchTime = new Date(prefs.getLong("NewsGridDataProxy.Grid.LastTime", 0L));
		// An older grid is only logged; it is still stored, but left disabled by the comparison
		// below.
		if (lastFetchTime.after(newFetchTime)) {
			AppLog.e("NewsGridDataProxy", "New grid is older than old: '%s' > '%s'", lastFetchTime, newFetchTime);
		}
		// The new timestamp is saved even when it is older than the stored one.
		prefs.edit().putLong("NewsGridDataProxy.Grid.LastTime", newFetchTime.getTime()).apply();
		promoJson = promoJSON;
		fetchTime = newFetchTime;
		// Enabled only when strictly newer, so an equal timestamp also disables it.
		enabled = newFetchTime.after(lastFetchTime);

		// Listeners are copied under the lock and called outside it, so a callback can change the
		// list without deadlocking.
		List<NetworkDispatcher> listeners = new ArrayList<>();
		synchronized (creatives) {
			listeners.addAll(creatives);
		}
		for (NetworkDispatcher listener : listeners) {
			listener.onData(promoJson, fetchTime, enabled);
		}
	}
}
